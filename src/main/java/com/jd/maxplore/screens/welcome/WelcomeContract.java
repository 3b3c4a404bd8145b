/*
 * Declares what the welcome view model exposes beyond the base contract: the user profile
 * registered for the welcome flow.
 */
package com.jd.maxplore.screens.welcome;

import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface WelcomeContract {

    interface ViewModel extends MaxploreBaseViewModelContract {

        MXResponseUserProfile getRegisteredUserProfile();
    }
}
