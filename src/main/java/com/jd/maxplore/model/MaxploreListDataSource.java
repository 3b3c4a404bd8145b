/*
 * Base paged data source that reports load progress and failures through two parallel LiveData
 * streams, one for each NetworkState type, and remembers how to replay the last failed request.
 * Each load method posts LOADING to both streams and drops any stored retry. A subclass reports a
 * non-success response code through handleServiceError together with a RequestRetry, and
 * retryLastCall runs that retry later. The retry either invalidates the source, which restarts
 * paging from the first page, or calls loadAfter again with the saved params and callback.
 */
package com.jd.maxplore.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.jd.maxplore.util.EnumUtil;

public abstract class MaxploreListDataSource<CURSOR, VALUE> extends PageKeyedDataSource<CURSOR, VALUE> {

    /**
     * Every post in this class writes a matching value to both streams, so observers of either one
     * see the same sequence of states.
     */
    protected MutableLiveData<com.jd.maxplore.common.viewmodel.NetworkState> networkState = new MutableLiveData<>();
    protected MutableLiveData<com.jd.maxplore.model.NetworkState> networkState2 = new MutableLiveData<>();
    private RequestRetry requestRetry;

    // Initial Call to fill first data in the List
    @Override
    public void loadInitial(@NonNull LoadInitialParams<CURSOR> params, @NonNull LoadInitialCallback<CURSOR, VALUE> callback) {
        networkState.postValue(com.jd.maxplore.common.viewmodel.NetworkState.LOADING);
        networkState2.postValue(com.jd.maxplore.model.NetworkState.LOADING);
        // Clearing here means a retry can only replay a failure reported after this load began.
        requestRetry = null;
    }

    @Override
    public void loadBefore(@NonNull LoadParams<CURSOR> params, @NonNull LoadCallback<CURSOR, VALUE> callback) {
        networkState.postValue(com.jd.maxplore.common.viewmodel.NetworkState.LOADING);
        networkState2.postValue(com.jd.maxplore.model.NetworkState.LOADING);
        requestRetry = null;
    }

    @Override
    public void loadAfter(@NonNull LoadParams<CURSOR> params, @NonNull LoadCallback<CURSOR, VALUE> callback) {
        networkState.postValue(com.jd.maxplore.common.viewmodel.NetworkState.LOADING);
        networkState2.postValue(com.jd.maxplore.model.NetworkState.LOADING);
        requestRetry = null;
    }

    /**
     * code must not be null, because equals is called on it. A success code does nothing, not even
     * posting LOADED; any other code stores retry before the state is posted.
     */
    protected void handleServiceError(String code, RequestRetry retry) {
        if (!code.equals(EnumUtil.MXResponseCode.SUCCESS.value)) {
            requestRetry = retry;
            switch (EnumUtil.MXResponseCode.from(code)) {
                case EXPIRED_TOKEN:
                    // Only the first expired-token error while logged in sets the flag and posts
                    // INVALID_TOKEN; later ones post nothing, so the streams can stay at LOADING.
                    if (!MaxplorePreferences.getLoggedOut()) {
                        MaxplorePreferences.setLoggedOut(true);
                        networkState.postValue(com.jd.maxplore.common.viewmodel.NetworkState.INVALID_TOKEN);
                        networkState2.postValue(com.jd.maxplore.model.NetworkState.INVALID_TOKEN);
                    }
                    break;
                case NO_INTERNET_IS_AVAILABLE:
                    networkState.postValue(new com.jd.maxplore.common.viewmodel.NetworkState(com.jd.maxplore.common.viewmodel.NetworkState.Status.FAILED, EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.message));
                    networkState2.postValue(com.jd.maxplore.model.NetworkState.OFFLINE);
                    break;
                // Any code that from maps to neither case above ends here and is shown with the
                // generic exception message.
                default:
                    networkState.postValue(new com.jd.maxplore.common.viewmodel.NetworkState(com.jd.maxplore.common.viewmodel.NetworkState.Status.FAILED, EnumUtil.MXResponseCode.EXCEPTION_ERROR.message));
                    networkState2.postValue(com.jd.maxplore.model.NetworkState.FAILED);
                    break;
            }
        }
    }

    public MutableLiveData<com.jd.maxplore.common.viewmodel.NetworkState> getNetworkState() {
        return networkState;
    }

    public MutableLiveData<com.jd.maxplore.model.NetworkState> getNetworkState2() {
        return networkState2;
    }

    /**
     * Does nothing when no failure has been reported since the last load started.
     */
    public void retryLastCall() {
        if (requestRetry != null)
            requestRetry.retry();
    }

    public class InitialRequestRetry implements RequestRetry {
        @Override
        public void retry() {
            // invalidate marks this source as dead, so the paging library asks the factory for a
            // new source and loads the first page again.
            invalidate();
        }
    }

    public class AfterRequestRetry implements RequestRetry {
        private LoadParams<CURSOR> loadParams;
        private LoadCallback<CURSOR, VALUE> loadCallback;


        public AfterRequestRetry(LoadParams<CURSOR> loadParams, LoadCallback<CURSOR, VALUE> loadCallback) {
            this.loadParams = loadParams;
            this.loadCallback = loadCallback;
        }

        @Override
        public void retry() {
            // loadAfter is called virtually, so the subclass override sends the same page request
            // again with the original key and callback.
            if (loadParams != null && loadCallback != null)
                loadAfter(loadParams, loadCallback);
        }
    }

    public interface RequestRetry {
        void retry();
    }
}
