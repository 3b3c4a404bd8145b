/*
 * Use policy view model contract; it adds nothing to the base contract.
 */
package com.jd.maxplore.screens.usepolicy;

import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface UsePolicyContract {
    interface ViewModel extends MaxploreBaseViewModelContract {

    }
}
