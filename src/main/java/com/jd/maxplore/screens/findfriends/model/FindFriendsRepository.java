/*
 * Builds the paged friend list for one social network and keeps hold of the data source behind it
 * so searches can be forwarded. getPagedList picks a Facebook, Twitter or default factory from the
 * network id, stores the factory's data-source LiveData and a network state derived from it, then
 * returns LiveData of PagedList. performSearch and cancelSearch act on whatever source that
 * LiveData currently holds. FacebookFriendsDataSource and MaxploreFriendsDataSource respond by
 * invalidating themselves, so the factory builds a fresh source.
 */
package com.jd.maxplore.screens.findfriends.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.MaxploreRepositoryListOnlineOnly;
import com.jd.maxplore.model.restservice.response.MXResponseFriends;
import com.jd.maxplore.offline.database.dao.MXProfileDao;
import com.jd.maxplore.offline.database.entity.MXProfile;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.screens.findfriends.model.datasource.FacebookFriendsDataSourceFactory;
import com.jd.maxplore.screens.findfriends.model.datasource.FindFriendsDataSource;
import com.jd.maxplore.screens.findfriends.model.datasource.MaxploreFriendsDataSourceFactory;
import com.jd.maxplore.screens.findfriends.model.datasource.TwitterFriendsDataSourceFactory;
import com.jd.maxplore.util.EnumUtil;

public class FindFriendsRepository extends MaxploreRepositoryListOnlineOnly<MXUser> {

    public FindFriendsRepository(LiveData<Connection> isConnected) {
        super(isConnected);
    }

    @Override
    public LiveData<PagedList<MXUser>> getPagedList(Object... data) {
        MaxploreDataSourceFactory<?, String, MXUser> dataSourceFactory;

        // Only data[0] is read; a null array, no arguments or a first argument of another type
        // fail at once with a RuntimeException.
        if (data == null || data.length <= 0 || !(data[0] instanceof MXResponseFriends))
            throw new RuntimeException("A MXResponseFriends parameter is expected to retrieve paged list.");

        MXResponseFriends pageData = (MXResponseFriends) data[0];

        // Any id that maps to neither FACEBOOK nor TWITTER, including the MAXPLORE network, falls
        // through to MaxploreFriendsDataSourceFactory.
        switch (EnumUtil.MXSocialNetwork.from(pageData.getSocialNetwork().getId())) {
            case FACEBOOK:
                dataSourceFactory = new FacebookFriendsDataSourceFactory();
                break;
            case TWITTER:
                dataSourceFactory = new TwitterFriendsDataSourceFactory();
                break;
            default:
                dataSourceFactory = new MaxploreFriendsDataSourceFactory();
        }

        // Pages of 500 without placeholders, so the list only grows as pages arrive and shows no
        // null slots for rows not yet loaded.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(500)
                .build();

        mDataSource = dataSourceFactory.getMutableDataSource();
        // switchMap re-subscribes to each new source the factory posts, so after an invalidation
        // the network state follows the replacement source rather than the discarded one.
        networkState = Transformations.switchMap(dataSourceFactory.getMutableDataSource(), MaxploreListDataSource::getNetworkState2);
        return new LivePagedListBuilder<>(dataSourceFactory, config).build();
    }

    public void performSearch(String query) {
        // getPagedList must have run first so mDataSource is set. The search is dropped when the
        // factory has not yet delivered a source, since postValue hands it over later on the main
        // thread, or when the current source has no search support.
        if (mDataSource.getValue() == null || !(mDataSource.getValue() instanceof FindFriendsDataSource))
            return;

        ((FindFriendsDataSource) mDataSource.getValue()).performSearch(query);
    }

    public void cancelSearch() {
        if (mDataSource.getValue() == null || !(mDataSource.getValue() instanceof FindFriendsDataSource))
            return;

        ((FindFriendsDataSource) mDataSource.getValue()).cancelSearch();
    }

    /**
     * Nothing is reloaded when the connection returns; each load in the data sources checks
     * connectivity itself.
     */
    @Override
    public void onConnected() {

    }

    /**
     * Reads the profile straight from MXProfileDao, with no network call.
     */
    public MXProfile getUserProfile(long profileId) {
        return MXProfileDao.get(profileId);
    }
}
