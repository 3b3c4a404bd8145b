/*
 * Extends the base repository for lists paged from a local ObjectBox query and filled from the
 * server. The boundary callback starts a remote load when the local list is empty or when its end
 * is reached, and it reports LOADING or OFFLINE first. Subclasses implement loadRemoteList and
 * keep pageCursor, which must be non-null for end-of-list loads to run.
 */
package com.jd.maxplore.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.offline.monitor.Connection;

import io.objectbox.query.Query;

public abstract class MaxploreRepositoryList<TYPE> extends MaxploreRepository {
    // Remote Pagination values
    protected String pageCursor = "firstPage";
    protected long totalRemoteResults = 0;
    protected Query<TYPE> query;

    protected MaxploreRepositoryList(LiveData<Connection> connection) {
        super(connection);
    }

    protected PagedList.BoundaryCallback<TYPE> boundaryCallback = new PagedList.BoundaryCallback<TYPE>() {

        @Override
        public void onZeroItemsLoaded() {
            super.onZeroItemsLoaded();
            // When no local items, start pulling the data from remote
            networkState.postValue(NetworkState.LOADING);
            loadRemoteList();
        }

        @Override
        public void onItemAtEndLoaded(@NonNull TYPE itemAtEnd) {
            super.onItemAtEndLoaded(itemAtEnd);
            if (pageCursor != null) {
                if (currentConnection.getValue() == null || !currentConnection.getValue().isConnected())
                    networkState.postValue(NetworkState.OFFLINE);
                else {
                    // Skips the fetch while the last posted state is still LOADING, so reaching
                    // the end repeatedly does not start loads in parallel.
                    if (pageCursor != null && networkState.getValue() != NetworkState.LOADING) {
                        networkState.postValue(NetworkState.LOADING);
                        loadRemoteList();
                    }
                }
            }
        }
    };

    public boolean isQueryResultsEmpty() {
        // Also true when no query has been built yet.
        return query == null || query.count() == 0;
    }

    protected abstract void loadRemoteList();

    public abstract LiveData<PagedList<TYPE>> getPagedList(Object... filters);

    public void retryLoadingItems() {
        if (currentConnection.getValue() == null || !currentConnection.getValue().isConnected())
            networkState.postValue(NetworkState.OFFLINE);
        else {
            networkState.postValue(NetworkState.LOADING);
            loadRemoteList();
        }
    }

    public abstract void refreshItems();
}
