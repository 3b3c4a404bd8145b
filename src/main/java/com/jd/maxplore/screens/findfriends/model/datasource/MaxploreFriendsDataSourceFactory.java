/*
 * Creates a MaxploreFriendsDataSource each time the paging library asks, on first load and after
 * each invalidation, and publishes it through mutableDataSource so the repository can reach the
 * current source.
 */
package com.jd.maxplore.screens.findfriends.model.datasource;

import androidx.paging.DataSource;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.entity.MXUser;

public class MaxploreFriendsDataSourceFactory extends MaxploreDataSourceFactory<MaxploreFriendsDataSource, String, MXUser> {

    @Override
    public DataSource<String, MXUser> create() {
        mDataSource = new MaxploreFriendsDataSource(new UsersService());
        mutableDataSource.postValue(mDataSource);
        return mDataSource;
    }

}
