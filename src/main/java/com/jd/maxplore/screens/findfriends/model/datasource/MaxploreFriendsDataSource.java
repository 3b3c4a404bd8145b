/*
 * Pages MXUser entries from the service's friend list or, while a search query is set, from a
 * single-page user search. loadInitial builds a request tagged with the MAXPLORE network and picks
 * the path from the static query. loadAfter continues the friend list with the cursor the service
 * returned. Each response is saved to MXUserDao and read back by id. performSearch and
 * cancelSearch change the query and invalidate, so a new instance reloads.
 */
package com.jd.maxplore.screens.findfriends.model.datasource;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.request.MXRequestNetworkUsers;
import com.jd.maxplore.model.restservice.response.MXResponseFriends;
import com.jd.maxplore.model.restservice.response.MXResponseUsers;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.dao.MXUserDao;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.util.ArrayList;
import java.util.List;

public class MaxploreFriendsDataSource extends MaxploreListDataSource<String, MXUser> implements FindFriendsDataSource {

    private UsersService usersService;
    private MXRequestNetworkUsers request;
    /**
     * Static, so the query outlives invalidate() and is seen by the replacement instance the
     * factory creates.
     */
    private static String searchQuery;

    MaxploreFriendsDataSource(UsersService usersService) {
        this.usersService = usersService;
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<String> params, @NonNull PageKeyedDataSource.LoadInitialCallback<String, MXUser> callback) {
        super.loadInitial(params, callback);

        if (!FunctionUtil.isInternetAvailable()) {
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new InitialRequestRetry());
            return;
        }

        // Built before the path is chosen and kept for loadAfter; it carries no user ids and the
        // MAXPLORE network.
        request = new MXRequestNetworkUsers();
        MXAvailableSocialNetworkModel socialNetwork = new MXAvailableSocialNetworkModel();
        socialNetwork.setId(EnumUtil.MXSocialNetwork.MAXPLORE.value);
        socialNetwork.setCommonName("All");
        request.setUserIds(new ArrayList<>());
        request.setNetwork(socialNetwork);

        // An empty string counts as no search, so submitting a blank query shows the friend list
        // again.
        if (searchQuery == null || searchQuery.isEmpty()) {
            usersService.listFriends(request, "default", "firstPage", new ResponseCallback<MXResponseFriends>() {
                @Override
                public void onSuccess(MXResponseFriends data) {
                    List<Long> ids = new ArrayList<>();

                    if (data.getUsers() == null)
                        data.setUsers(new ArrayList<>());

                    data.getUsers().forEach(MXUserDao::save);

                    for (MXUserModel user : data.getUsers()) {
                        ids.add(user.getId());
                    }

                    // The service's cursor becomes the next key only when hasMore is set;
                    // otherwise null ends paging. For example, hasMore true with cursor c2 makes
                    // loadAfter run with params.key equal to c2.
                    callback.onResult(MXUserDao.get(ids), null, data.getHasMore() ? data.getNextPageCursor() : null);
                    networkState2.postValue(NetworkState.LOADED);
                }

                @Override
                public void onError(MXResponseFriends data) {
                    handleServiceError(data.getCode(), new InitialRequestRetry());
                }

                @Override
                public void onError(String message) {
                    handleServiceError(message, new InitialRequestRetry());
                }
            });

        } else {
            usersService.searchUsers(searchQuery, new ResponseCallback<MXResponseUsers>() {
                @Override
                public void onSuccess(MXResponseUsers data) {
                    List<Long> ids = new ArrayList<>();

                    if (data.getUsers() == null)
                        data.setUsers(new ArrayList<>());

                    data.getUsers().forEach(MXUserDao::save);

                    for (MXUserModel user : data.getUsers()) {
                        ids.add(user.getId());
                    }

                    // Search results arrive as one page: both keys are null, so loadAfter never
                    // runs while a query is active.
                    callback.onResult(MXUserDao.get(ids), null, null);
                    networkState2.postValue(NetworkState.LOADED);
                }

                @Override
                public void onError(MXResponseUsers data) {
                    handleServiceError(data.getCode(), new InitialRequestRetry());
                }

                @Override
                public void onError(String message) {
                    handleServiceError(message, new InitialRequestRetry());
                }
            });
        }
    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<String> params, @NonNull PageKeyedDataSource.LoadCallback<String, MXUser> callback) {
        super.loadAfter(params, callback);

        if (!FunctionUtil.isInternetAvailable()) {
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new AfterRequestRetry(params, callback));
            return;
        }

        // params.key is the cursor handed out with the previous page, and request is the one
        // loadInitial built.
        usersService.listFriends(request, "default", params.key, new ResponseCallback<MXResponseFriends>() {
            @Override
            public void onSuccess(MXResponseFriends data) {
                List<Long> ids = new ArrayList<>();

                if (data.getUsers() == null)
                    data.setUsers(new ArrayList<>());

                data.getUsers().forEach(MXUserDao::save);

                for (MXUserModel user : data.getUsers()) {
                    ids.add(user.getId());
                }

                callback.onResult(MXUserDao.get(ids), data.getHasMore() ? data.getNextPageCursor() : null);
                networkState2.postValue(NetworkState.LOADED);
            }

            @Override
            public void onError(MXResponseFriends data) {
                handleServiceError(data.getCode(), new AfterRequestRetry(params, callback));
            }

            @Override
            public void onError(String message) {
                handleServiceError(message, new AfterRequestRetry(params, callback));
            }
        });
    }

    @Override
    public void performSearch(String query) {
        // Invalidating makes the paging library ask the factory for a new source, whose
        // loadInitial takes the search path when the query is non-empty.
        searchQuery = query;
        invalidate();
    }

    @Override
    public void cancelSearch() {
        searchQuery = null;
        invalidate();
    }
}
