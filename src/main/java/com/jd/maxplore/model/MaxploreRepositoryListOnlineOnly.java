/*
 * Base repository for lists loaded straight from the server through a paged data source, with no
 * local copy; retry and refresh act on the data source the LiveData currently holds.
 */
package com.jd.maxplore.model;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.offline.monitor.Connection;

public abstract class MaxploreRepositoryListOnlineOnly<TYPE> extends MaxploreRepository {

    protected LiveData<? extends MaxploreListDataSource> mDataSource;
    /**
     * Hides the parent's networkState field; until a subclass sets it, getNetworkState falls back
     * to the parent's stream.
     */
    protected LiveData<NetworkState> networkState;

    protected MaxploreRepositoryListOnlineOnly(LiveData<Connection> connection) {
        super(connection);
    }

    public abstract LiveData<PagedList<TYPE>> getPagedList(Object... filters);

    public void retryLoadingItems() {
        // Does nothing before the first data source exists.
        if (mDataSource != null && mDataSource.getValue() != null)
            mDataSource.getValue().retryLastCall();
    }

    public void refreshItems() {
        if (mDataSource != null && mDataSource.getValue() != null)
            mDataSource.getValue().invalidate();
    }

    @Override
    public LiveData<NetworkState> getNetworkState() {
        // Before the first list, the repository's own requests report here (handleServiceError).
        return networkState != null ? networkState : super.getNetworkState();
    }
}
