package com.jd.maxplore.screens;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.jd.maxplore.common.viewmodel.LoadingWrapper;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.offline.monitor.Connection;

/**
 * Base of the screens' view models. A subclass that loads a list assigns networkState (or
 * networkState2) and observes it forever with networkStateObserver (or networkStateObserver2).
 * Every state then updates the loading flags the list footers read, the "no data" label and the
 * loading layout, and reaches the view through networkState(), whichever kind it came as.
 */
public abstract class MaxploreBaseViewModel extends ViewModel implements MaxploreBaseViewModelContract {

    protected boolean isFirstStart = true;
    protected boolean isLoading;
    protected boolean loadedWithError;

    protected MutableLiveData<MessageWrapper> message = new MutableLiveData<>();
    protected LiveData<Connection> internetConnection;
    protected MutableLiveData<? extends MaxploreListDataSource> mDataSource;
    protected LiveData<NetworkState> networkState;
    protected LiveData<com.jd.maxplore.model.NetworkState> networkState2;

    private MutableLiveData<NetworkState> requestedNetworkState = new MutableLiveData<>();
    private MutableLiveData<Boolean> labelNoDataVisibility = new MutableLiveData<>();
    private MutableLiveData<LoadingWrapper> loadingLayout = new MutableLiveData<>();
    private boolean hasLoaded;

    protected Observer<NetworkState> networkStateObserver = state -> {
        if (state != null) {
            onNetworkStateChanged(state);
        }
    };

    protected Observer<com.jd.maxplore.model.NetworkState> networkStateObserver2 = state -> {
        if (state != null) {
            switch (state) {
                case LOADING:
                    onNetworkStateChanged(NetworkState.LOADING);
                    break;
                case LOADED:
                    onNetworkStateChanged(NetworkState.LOADED);
                    break;
                case INVALID_TOKEN:
                    onNetworkStateChanged(NetworkState.INVALID_TOKEN);
                    break;
                default:
                    onNetworkStateChanged(new NetworkState(NetworkState.Status.FAILED, state.getDefaultMessage()));
                    break;
            }
        }
    };

    /**
     * Whether the screen shows a list; only such screens get the label and loading layout.
     */
    protected abstract boolean hasList();

    /**
     * True only for a loaded list without items.
     */
    protected abstract boolean isListEmpty();

    private void onNetworkStateChanged(NetworkState state) {
        isLoading = state.getStatus() == NetworkState.Status.RUNNING;
        loadedWithError = state.getStatus() == NetworkState.Status.FAILED;

        if (state.getStatus() == NetworkState.Status.SUCCESS) {
            hasLoaded = true;
        }

        if (hasList()) {
            labelNoDataVisibility.setValue(state.getStatus() == NetworkState.Status.SUCCESS && isListEmpty());
            // The loading layout covers the list until its first load succeeds: a spinner while
            // loading, the retry icon (no status) after an error. Later loads use the footer.
            loadingLayout.setValue(new LoadingWrapper(!hasLoaded && (isLoading || loadedWithError),
                    isLoading ? LoadingWrapper.Status.LOADING : null));
        }

        requestedNetworkState.setValue(state);
    }

    @Override
    public LiveData<MessageWrapper> messages() {
        return message;
    }

    @Override
    public LiveData<NetworkState> networkState() {
        return requestedNetworkState;
    }

    @Override
    public LiveData<com.jd.maxplore.model.NetworkState> networkState2() {
        return networkState2;
    }

    @Override
    public LiveData<Connection> internetConnection() {
        return internetConnection;
    }

    @Override
    public LiveData<Boolean> labelNoDataVisibility() {
        return labelNoDataVisibility;
    }

    @Override
    public LiveData<LoadingWrapper> loadingLayout() {
        return loadingLayout;
    }
}
