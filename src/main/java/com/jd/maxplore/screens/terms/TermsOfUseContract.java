/*
 * Terms-of-use view model contract; it adds nothing to the base contract.
 */
package com.jd.maxplore.screens.terms;

import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface TermsOfUseContract {

    interface ViewModel extends MaxploreBaseViewModelContract {

    }
}
