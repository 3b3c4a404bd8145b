package com.jd.maxplore.screens.usedlibs;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface UsedLibsContract {

    interface ViewModel extends MaxploreBaseViewModelContract {
        /**
         * Method to get the request of all used libs
         */
        LiveData<String> requestUsedLibs();
    }
}
