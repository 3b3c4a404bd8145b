/*
 * Creates FollowDataSource instances for one user and list direction, and publishes each new
 * instance for the repository to observe.
 */
package com.jd.maxplore.screens.follow.model.datasource;

import androidx.paging.DataSource;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.entity.MXUser;

public class FollowDataSourceFactory extends MaxploreDataSourceFactory<FollowDataSource, String, MXUser> {

    private Long userId;

    private boolean followers;

    public FollowDataSourceFactory(Long userId, boolean followers) {
        this.userId = userId;
        this.followers = followers;
    }

    @Override
    public DataSource<String, MXUser> create() {
        // Each create call makes a new data source with a new UsersService, keeps it in
        // mDataSource and posts it. postValue delivers asynchronously, so observers see the new
        // source after create has returned.
        mDataSource = new FollowDataSource(new UsersService(), userId, followers);
        mutableDataSource.postValue(mDataSource);
        return mDataSource;
    }

}
