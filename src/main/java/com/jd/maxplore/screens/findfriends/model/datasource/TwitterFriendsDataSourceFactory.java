/*
 * Builds a fresh TwitterFriendsDataSource with its own UsersService whenever the paging library
 * asks, and posts it to mutableDataSource so observers can reach the current source.
 */
package com.jd.maxplore.screens.findfriends.model.datasource;

import androidx.paging.DataSource;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.entity.MXUser;

public class TwitterFriendsDataSourceFactory extends MaxploreDataSourceFactory<TwitterFriendsDataSource, String, MXUser>
{
    @Override
    public DataSource<String, MXUser> create()
    {
        mDataSource = new TwitterFriendsDataSource(new UsersService());
        mutableDataSource.postValue(mDataSource);
        return mDataSource;
    }
}
