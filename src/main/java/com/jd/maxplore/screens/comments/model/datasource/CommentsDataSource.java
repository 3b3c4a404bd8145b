/*
 * Loads pages of comments for one post from CommentsService, keyed by the server's next-page
 * cursor string. loadInitial asks for the "firstPage" key. Each success hands the comments to the
 * paging callback with the next cursor, or null when the response says there is no more, then
 * posts LOADED on networkState2. Failures and a missing connection go to handleServiceError with a
 * retry object for the same request. A later retry therefore repeats either the initial load or
 * the same loadAfter with its original key and callback.
 */
package com.jd.maxplore.screens.comments.model.datasource;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.offlinedatabase.database.MXCommentModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseComments;
import com.jd.maxplore.model.restservice.services.CommentsService;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The data source that handles the request for the service, upon callback will pass the
 * retrieved comments to the paged list.
 */
public class CommentsDataSource
        extends MaxploreListDataSource<String, MXCommentModel> {
  private CommentsService  commentsService;
  private Long             postId;
  private Long             postOwnerId;

  CommentsDataSource(CommentsService commentsService, Long postId, Long postOwnerId) {
    this.commentsService = commentsService;
    this.postId = postId;
    this.postOwnerId = postOwnerId;
  }

  @Override
  public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<String> params,
                          @NonNull PageKeyedDataSource.LoadInitialCallback<String, MXCommentModel> callback) {
    super.loadInitial(params, callback);
    if (FunctionUtil.isInternetAvailable()) {
      this.commentsService.listComments(
              "firstPage",
              postId,
              postOwnerId,
              new ResponseCallback<MXResponseComments>() {
                @Override
                public void onSuccess(MXResponseComments response) {
                  // A null comment list becomes an empty one, so the callback is always given a
                  // list.
                  List<MXCommentModel> items = new ArrayList<>();
                  if (response.getComments() != null) {
                    items = response.getComments();
                  }
                  // The previous key is null because nothing comes before the first page, so the
                  // paging library never asks to load before it. A null next key, when hasMore is
                  // false, means loadAfter is never called.
                  callback.onResult(
                          items,
                          null,
                          (response.getHasMore()) ?
                                  response.getNextPageCursor() : null
                  );
                  networkState2.postValue(NetworkState.LOADED);
                }

                @Override
                public void onError(MXResponseComments response) {
                  // An error response code and a plain error string both go to handleServiceError,
                  // each with a retry of the first-page request.
                  handleServiceError(response.getCode(), new InitialRequestRetry());
                }

                @Override
                public void onError(String error) {
                  CommentsDataSource.this.handleServiceError(error, new InitialRequestRetry());
                }
              }
      );
    } else {
      // When offline, no request is sent: the no-internet code goes through the same error
      // handling, with a retry that repeats the initial load.
      handleServiceError(
              EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value,
              new InitialRequestRetry()
      );
    }
  }

  @Override
  public void loadAfter(@NonNull final PageKeyedDataSource.LoadParams<String> params,
                        @NonNull final PageKeyedDataSource.LoadCallback<String, MXCommentModel> callback) {
    super.loadAfter(params, callback);
    if (FunctionUtil.isInternetAvailable()) {
      this.commentsService.listComments(
              params.key,
              postId,
              postOwnerId,
              new ResponseCallback<MXResponseComments>() {
                @Override
                public void onSuccess(MXResponseComments response) {
                  List<MXCommentModel> items = new ArrayList<>();
                  if (response.getComments() != null) {
                    items = response.getComments();
                  }
                  // Only the next key is given here, and null again ends paging. On failure, the
                  // retry keeps params and callback so the same cursor is requested once more.
                  callback.onResult(
                          items,
                          (response.getHasMore()) ?
                                  response.getNextPageCursor() : null
                  );
                  networkState2.postValue(NetworkState.LOADED);
                }

                @Override
                public void onError(MXResponseComments response) {
                  handleServiceError(response.getCode(), new AfterRequestRetry(params, callback));
                }

                @Override
                public void onError(String error) {
                  CommentsDataSource.this.handleServiceError(error, new AfterRequestRetry(params, callback));
                }
              }
      );
    } else {
      handleServiceError(
              EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value,
              new AfterRequestRetry(params, callback)
      );
    }
  }
}
