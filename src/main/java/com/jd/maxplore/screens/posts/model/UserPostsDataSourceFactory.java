/*
 * Creates a fresh UserPostsDataSource for one user each time the paging library asks, and
 * publishes it through the inherited mutableDataSource so observers can reach the current source.
 */
package com.jd.maxplore.screens.posts.model;

import androidx.paging.DataSource;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.restservice.services.PostsService;

public class UserPostsDataSourceFactory extends MaxploreDataSourceFactory<UserPostsDataSource, String, MXPostModel> {
    private Long userId;

    public UserPostsDataSourceFactory(Long userId) {
        this.userId = userId;
    }

    @Override
    public DataSource<String, MXPostModel> create() {
        mDataSource = new UserPostsDataSource(new PostsService(), userId);
        mutableDataSource.postValue(mDataSource);
        return mDataSource;
    }
}
