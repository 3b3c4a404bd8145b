/*
 * Builds a live paged list of one post's comments and keeps that post's id and owner id, so
 * posting, editing and deleting comments go to the same post through one CommentsService.
 * getPagedList reads both ids from the post and passes them to a data source factory. It keeps the
 * factory's live data source and network state, and returns a list loaded in pages of 50 without
 * placeholders. The three comment calls use the stored ids, so getPagedList must run first; before
 * that both ids are 0.
 */
package com.jd.maxplore.screens.comments.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.MaxploreRepositoryListOnlineOnly;
import com.jd.maxplore.model.offlinedatabase.database.MXCommentModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseFeedAction;
import com.jd.maxplore.model.restservice.services.CommentsService;
import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.screens.comments.model.datasource.CommentsDataSourceFactory;

/**
 * Handles request for remote data at managing for the
 * {@link CommentsViewModel}, also provides the needed components for those data sources.
 */
public class CommentsRepository
        extends MaxploreRepositoryListOnlineOnly<MXCommentModel> {
  private CommentsService        commentsService;
  private long                   selectedPostId;
  private long                   selectedPostOwnerId;

  public CommentsRepository(LiveData<Connection> connection) {
    super(connection);
    commentsService = new CommentsService();
  }

  @Override
  public void onConnected() {
  }

  /**
   * Creates the needed DataSourceFactory, and configures the repository's data source
   * and network state.
   * This method allows multiples input arguments, being the first one the mandatory: args[0]
   *
   * @param args - One parameter expected: args[0]: MXPost post
   * @return PagedList<MXCommentModel>
   */
  @Override
  public LiveData<PagedList<MXCommentModel>> getPagedList(Object... args) {
    if (args != null && args.length > 0 && args[0] instanceof MXPost) {
      MXPost selected = (MXPost) args[0];
      // The composed id is read as post id, a dash, then owner id: "42-7" gives post 42 and owner
      // 7. Without a dash, index [1] throws ArrayIndexOutOfBoundsException, and a non-numeric part
      // throws NumberFormatException.
      selectedPostId = Long.parseLong(selected.getComposedId().split("-")[0]);
      selectedPostOwnerId = Long.parseLong(selected.getComposedId().split("-")[1]);
      MaxploreDataSourceFactory<?, String, MXCommentModel> factory = new CommentsDataSourceFactory(
              selectedPostId,
              selectedPostOwnerId);
      PagedList.Config config = new PagedList.Config.Builder()
              .setEnablePlaceholders(false)
              .setPageSize(50)
              .build();
      mDataSource = factory.getMutableDataSource();
      // switchMap follows whichever data source the factory posted last, so after the list is
      // invalidated the state comes from the new source.
      networkState = Transformations.switchMap(
              factory.getMutableDataSource(),
              MaxploreListDataSource::getNetworkState2
      );
      return new LivePagedListBuilder(factory, config).build();
    } else {
      // A null argument array, an empty one, or a first argument that is not an MXPost all end
      // here.
      throw new RuntimeException(
              "A MXPostModel parameter is expected to retrieve paged list."
      );
    }
  }

  public void commentPost(MXCommentModel commentModel, ResponseCallback<MXResponseFeedAction> responseCallback) {
    commentsService.comment(commentModel, selectedPostId, selectedPostOwnerId, responseCallback);
  }

  public void editComment(MXCommentModel commentModel, ResponseCallback<MXResponseFeedAction> responseCallback) {
    commentsService.editComment(commentModel, selectedPostId, selectedPostOwnerId, responseCallback);
  }

  public void deleteComment(long commentId, ResponseCallback<MXResponseFeedAction> responseCallback) {
    commentsService.deleteComment(commentId, selectedPostId, selectedPostOwnerId, responseCallback);
  }
}
