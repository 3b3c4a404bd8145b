/*
 * Pages one user's posts straight from the remote service, keyed by the server's page cursor, with
 * no local store. loadInitial asks for the "firstPage" cursor and loadAfter asks for the key the
 * previous page returned; a null next key ends paging. The device connection is checked before
 * each request. Every failure goes to the inherited handleServiceError together with a retry
 * object holding what that load needs.
 */
package com.jd.maxplore.screens.posts.model;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseFeed;
import com.jd.maxplore.model.restservice.services.PostsService;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.util.ArrayList;
import java.util.List;

public class UserPostsDataSource extends MaxploreListDataSource<String, MXPostModel> {
    private PostsService postsService;
    private Long userId;

    /**
     * Package-private: UserPostsDataSourceFactory builds it with the user whose posts are listed.
     */
    UserPostsDataSource(@NonNull PostsService postsService, Long userId) {
        this.postsService = postsService;
        this.userId = userId;
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<String> params, final @NonNull PageKeyedDataSource.LoadInitialCallback<String, MXPostModel> callback) {
        super.loadInitial(params, callback);
        //Verifica se a internet está conectada para decidir se tentará buscar dados remotos ou retorna o erro de conexão
        if (!FunctionUtil.isInternetAvailable()) {
            // When offline it fails fast with the no-internet code instead of calling the service,
            // passing an InitialRequestRetry along.
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new InitialRequestRetry());
            return;
        }

        postsService.listUserPosts(userId, "firstPage", new ResponseCallback<MXResponseFeed>() {
            @Override
            public void onSuccess(MXResponseFeed response) {
                // A null feed becomes an empty page, so the callback still gets a list.
                List feed = new ArrayList<>();
                if (response.getFeed() != null) {
                    feed = response.getFeed();
                }

                // There is no previous key, since nothing loads before the first page. The next
                // key is the cursor only while the server reports more; e.g. hasMore false gives
                // null and stops loadAfter.
                callback.onResult(feed, null, response.getHasMore() ? response.getNextPageCursor() : null);
                networkState.postValue(NetworkState.LOADED);
            }

            @Override
            public void onError(MXResponseFeed response) {
                handleServiceError(response.getCode(), new InitialRequestRetry());
            }

            @Override
            public void onError(String errorMessage) {
                handleServiceError(errorMessage, new InitialRequestRetry());
            }
        });
    }

    @Override
    public void loadAfter(@NonNull final PageKeyedDataSource.LoadParams<String> params, final @NonNull PageKeyedDataSource.LoadCallback<String, MXPostModel> callback) {
        super.loadAfter(params, callback);
        //Verifica se a internet está conectada para decidir se tentará buscar dados remotos ou retorna o erro de conexão
        if (!FunctionUtil.isInternetAvailable()) {
            // The retry keeps this call's params and callback, so the same page can be asked for
            // again.
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new AfterRequestRetry(params, callback));
            return;
        }

        // params.key is the cursor returned with the previous page.
        postsService.listUserPosts(userId, params.key, new ResponseCallback<MXResponseFeed>() {
            @Override
            public void onSuccess(MXResponseFeed response) {
                List feed = new ArrayList<>();
                if (response.getFeed() != null) {
                    feed = response.getFeed();
                }

                // The cursor stays null when the server reports no more posts, which marks the
                // last page.
                String pageCursor = null;
                if (response.getHasMore()) {
                    pageCursor = response.getNextPageCursor();
                }

                callback.onResult(feed, pageCursor);
                networkState.postValue(NetworkState.LOADED);
            }

            @Override
            public void onError(MXResponseFeed response) {
                handleServiceError(response.getCode(), new AfterRequestRetry(params, callback));
            }

            @Override
            public void onError(String errorMessage) {
                handleServiceError(errorMessage, new AfterRequestRetry(params, callback));
            }
        });
    }
}
