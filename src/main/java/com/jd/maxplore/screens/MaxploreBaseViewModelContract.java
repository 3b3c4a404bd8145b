package com.jd.maxplore.screens;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.common.viewmodel.LoadingWrapper;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.offline.monitor.Connection;

/**
 * What every screen's view asks of its ViewModel. MaxploreBaseViewModel implements all of it
 * except start().
 */
public interface MaxploreBaseViewModelContract {

    /**
     * Called by the view once it is ready. The first call loads the screen's data.
     */
    void start();

    LiveData<MessageWrapper> messages();

    /**
     * Load state of a list that reports common.viewmodel.NetworkState. Null when the screen has
     * none.
     */
    LiveData<NetworkState> networkState();

    /**
     * Load state of a list that reports the model.NetworkState enum. Null when the screen has
     * none.
     */
    LiveData<com.jd.maxplore.model.NetworkState> networkState2();

    LiveData<Connection> internetConnection();

    LiveData<Boolean> labelNoDataVisibility();

    LiveData<LoadingWrapper> loadingLayout();
}
