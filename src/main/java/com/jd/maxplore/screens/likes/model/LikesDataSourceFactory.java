/*
 * Creates a fresh LikesDataSource for one post whenever the paging library asks, e.g. after
 * invalidation, and publishes it so observers of mutableDataSource follow the current source.
 */
package com.jd.maxplore.screens.likes.model;

import androidx.paging.DataSource;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.offlinedatabase.database.MXLikeModel;
import com.jd.maxplore.model.restservice.services.LikesService;

public class LikesDataSourceFactory extends MaxploreDataSourceFactory<LikesDataSource, String, MXLikeModel> {

    private Long postId;
    private Long postOwnerId;

    public LikesDataSourceFactory(Long postId, Long postOwnerId) {
        this.postId = postId;
        this.postOwnerId = postOwnerId;
    }

    @Override
    public DataSource<String, MXLikeModel> create() {
        mDataSource = new LikesDataSource(new LikesService(), postId, postOwnerId);
        // postValue delivers asynchronously, so observers see the new source slightly after create
        // returns.
        mutableDataSource.postValue(mDataSource);
        return mDataSource;
    }
}
