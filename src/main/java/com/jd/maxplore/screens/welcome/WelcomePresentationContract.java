/*
 * Declares the presentation page view model, which supplies the layout resource of its page.
 */
package com.jd.maxplore.screens.welcome;

import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface WelcomePresentationContract {

    interface ViewModel extends MaxploreBaseViewModelContract {

        int getPageLayoutId();
    }
}
