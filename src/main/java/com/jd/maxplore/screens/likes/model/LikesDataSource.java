/*
 * Loads the likes of one post page by page from LikesService for the paging library. Both loads
 * check connectivity first, then request a page by cursor. A success passes the likes and the next
 * cursor to the paging callback and posts LOADED to networkState. Each failure or missing
 * connection goes to handleServiceError with a retry object that can repeat the same request.
 */
package com.jd.maxplore.screens.likes.model;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.offlinedatabase.database.MXLikeModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseLikes;
import com.jd.maxplore.model.restservice.services.LikesService;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the likes of a post, keyed by the cursor of the next page.
 */
public class LikesDataSource extends MaxploreListDataSource<String, MXLikeModel> {

    private LikesService likesService;
    private Long postId;
    private Long postOwnerId;

    /**
     * Package-private: built by LikesDataSourceFactory, which supplies a new LikesService each
     * time.
     */
    LikesDataSource(LikesService likesService, Long postId, Long postOwnerId) {
        this.likesService = likesService;
        this.postId = postId;
        this.postOwnerId = postOwnerId;
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<String> params, @NonNull final PageKeyedDataSource.LoadInitialCallback<String, MXLikeModel> callback) {
        super.loadInitial(params, callback);

        //Verify connection and adjust the common behaviour.
        if(!FunctionUtil.isInternetAvailable()) {
            // No request is made without a connection; the retry object lets the initial load be
            // repeated later.
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new InitialRequestRetry());
        } else {

            // The first page is requested with the constant cursor "firstPage", not with a key
            // from params.
            likesService.listLikes("firstPage", postId, postOwnerId, new ResponseCallback<MXResponseLikes>() {
                @Override
                public void onSuccess(MXResponseLikes response) {

                    List<MXLikeModel> mutableList = new ArrayList<>();
                    // A response without likes still completes the load with an empty list, so the
                    // callback is called on every success.
                    if(response.getLikes() != null)
                        mutableList = response.getLikes();

                    // No previous key, so paging never loads before the first page; a next key is
                    // given only while hasMore is true, e.g. hasMore false yields null and
                    // loadAfter is not called again.
                    callback.onResult(mutableList, null, response.getHasMore() ? response.getNextPageCursor() : null);
                    networkState.postValue(NetworkState.LOADED);
                }

                @Override
                public void onError(MXResponseLikes response) {
                    handleServiceError(response.getCode(), new InitialRequestRetry());
                }

                @Override
                public void onError(String errorMsg) {
                    handleServiceError(errorMsg, new InitialRequestRetry());
                }
            });
        }
    }

    @Override
    public void loadAfter(@NonNull final PageKeyedDataSource.LoadParams<String> params, @NonNull final PageKeyedDataSource.LoadCallback<String, MXLikeModel> callback) {
        super.loadAfter(params, callback);

        //Verify connection and adjust the common behaviour.
        if(!FunctionUtil.isInternetAvailable()) {
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new AfterRequestRetry(params, callback));
        } else {

            // params.key is the cursor returned with the page before.
            likesService.listLikes(params.key, postId, postOwnerId, new ResponseCallback<MXResponseLikes>() {
                @Override
                public void onSuccess(MXResponseLikes response) {

                    List<MXLikeModel> mutableList = new ArrayList<>();
                    if(response.getLikes() != null)
                        mutableList = response.getLikes();

                    callback.onResult(mutableList, response.getHasMore() ? response.getNextPageCursor() : null);
                    networkState.postValue(NetworkState.LOADED);
                }

                @Override
                public void onError(MXResponseLikes response) {
                    // The retry keeps this params and callback, so a repeat fetches the same page
                    // into the same callback.
                    handleServiceError(response.getCode(), new AfterRequestRetry(params, callback));
                }

                @Override
                public void onError(String errorMsg) {
                    handleServiceError(errorMsg, new AfterRequestRetry(params, callback));
                }
            });
        }
    }

}
