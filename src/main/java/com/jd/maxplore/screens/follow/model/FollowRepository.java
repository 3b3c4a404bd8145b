/*
 * Provides the paged list of one user's followers or followed users, built only from network data.
 * It connects FollowDataSourceFactory to LivePagedListBuilder and exposes the factory's current
 * data source and network state to the base class.
 */
package com.jd.maxplore.screens.follow.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.MaxploreRepositoryListOnlineOnly;
import com.jd.maxplore.offline.database.dao.MXProfileDao;
import com.jd.maxplore.offline.database.entity.MXProfile;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.screens.follow.model.datasource.FollowDataSourceFactory;

public class FollowRepository extends MaxploreRepositoryListOnlineOnly<MXUser> {

    public FollowRepository(LiveData<Connection> connection) {
        super(connection);
    }

    @Override
    public LiveData<PagedList<MXUser>> getPagedList(final Object... params) {
        // At least two arguments are required, a Long user id first and a Boolean second. Extra
        // arguments are ignored.
        if (params == null || params.length <= 1 || !(params[0] instanceof Long) || !(params[1] instanceof Boolean))
            throw new RuntimeException("A Long and a Boolean parameter is expected to retrieve paged list.");

        // true in the second argument selects followers; false selects the accounts this user
        // follows.
        long userId = (Long) params[0];
        boolean followers = (Boolean) params[1];

        MaxploreDataSourceFactory<?, String, MXUser>
                dataSourceFactory = new FollowDataSourceFactory(userId, followers);

        // Without placeholders, the list holds only loaded items. Each page asks for 500 users.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setPageSize(500)
                .build();

        mDataSource = dataSourceFactory.getMutableDataSource();
        // switchMap follows getNetworkState2 of whichever data source the factory last posted.
        // When the pager asks for a fresh source, networkState tracks the new one.
        networkState = Transformations.switchMap(dataSourceFactory.getMutableDataSource(), MaxploreListDataSource::getNetworkState2);

        return (new LivePagedListBuilder<>(dataSourceFactory, pagedListConfig)).build();
    }

    @Override
    public void onConnected() {
        // Do nothing.
    }

    /**
     * This reads the profile from the local database through MXProfileDao. It makes no network
     * call.
     */
    public MXProfile getUserProfile(long userId) {
        return MXProfileDao.get(userId);
    }

}
