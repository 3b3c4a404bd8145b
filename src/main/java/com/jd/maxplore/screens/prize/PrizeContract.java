package com.jd.maxplore.screens.prize;

import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface PrizeContract {
    /**
     * Declares nothing of its own; the prize screen needs only the base contract.
     */
    interface ViewModel extends MaxploreBaseViewModelContract {
        //All functions inherited from Base
    }
}
