/*
 * Creates a new CommentsDataSource, each with its own CommentsService, whenever the paging library
 * asks for one, all bound to the same post id and owner id. Each new source is stored and posted
 * to mutableDataSource, which lets the repository follow the newest source's network state.
 */
package com.jd.maxplore.screens.comments.model.datasource;

import androidx.paging.DataSource;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.offlinedatabase.database.MXCommentModel;
import com.jd.maxplore.model.restservice.services.CommentsService;

/**
 * DataSourceFactory needed to provide the LivePagedListBuilder with initial configuration data needed to
 * create a paged list.
 */
public class CommentsDataSourceFactory
        extends MaxploreDataSourceFactory<CommentsDataSource, String, MXCommentModel> {
  private Long postId;
  private Long postOwnerId;

  public CommentsDataSourceFactory(Long postId, Long postOwnerId) {
    this.postId = postId;
    this.postOwnerId = postOwnerId;
  }

  @Override
  public DataSource<String, MXCommentModel> create() {
    mDataSource = new CommentsDataSource(new CommentsService(), postId, postOwnerId);
    mutableDataSource.postValue(mDataSource);
    return mDataSource;
  }
}
