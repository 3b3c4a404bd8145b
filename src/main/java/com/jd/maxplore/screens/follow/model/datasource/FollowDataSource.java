/*
 * Loads one user's followers or followed users from UsersService, a page at a time, for the Paging
 * library. Each response's users are saved through MXUserDao, then read back by their ids, so the
 * pager receives stored entities. Paging follows a server cursor: the first request sends
 * "firstPage", and each later request sends the cursor from the previous page. When there is no
 * connection or a request fails, handleServiceError gets a retry object that repeats the same
 * request.
 */
package com.jd.maxplore.screens.follow.model.datasource;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseUsers;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.dao.MXUserDao;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowDataSource extends MaxploreListDataSource<String, MXUser> {

    private UsersService usersService;

    private Long userId;

    private boolean followers;

    /**
     * Package-private, so instances come from FollowDataSourceFactory.
     */
    FollowDataSource(UsersService usersService, Long userId, boolean followers) {
        this.usersService = usersService;
        this.userId = userId;
        this.followers = followers;
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<String> params, @NonNull PageKeyedDataSource.LoadInitialCallback<String, MXUser> callback) {
        // The base class runs its own initial-load handling before the request starts.
        super.loadInitial(params, callback);

        // When offline, no request is sent. The error is reported with a retry for the initial
        // load, and the callback is not called.
        if (!FunctionUtil.isInternetAvailable()) {
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new InitialRequestRetry());
            return;
        }

        ResponseCallback<MXResponseUsers> responseCallback = new ResponseCallback<MXResponseUsers>() {
            @Override
            public void onSuccess(MXResponseUsers response) {
                List<Long> usersIdList = new ArrayList<>();

                // A null user list becomes an empty one, so the save and id loops below run on an
                // empty page and do not throw.
                if (response.getUsers() == null) {
                    response.setUsers(new ArrayList<>());
                }

                // Users are saved first, so the MXUserDao.get lookup below can find this page's
                // ids.
                response.getUsers().forEach(MXUserDao::save);

                for (MXUserModel usersModel : response.getUsers())
                    usersIdList.add(usersModel.getId());

                // The previous key is null, so nothing is loaded before the first page. The next
                // key is the server cursor only when hasMore is true. A null key ends paging, so a
                // page with hasMore false becomes the last.
                callback.onResult(MXUserDao.get(usersIdList),null, response.getHasMore() ? response.getNextPageCursor() : null);

                // Success is posted to both network-state streams, the one in common.viewmodel and
                // the one in model, so observers of either stop showing loading.
                networkState.postValue(NetworkState.LOADED);
                networkState2.postValue(com.jd.maxplore.model.NetworkState.LOADED);
            }

            @Override
            public void onError(MXResponseUsers errorBody) {
                // The response code and the raw message string each go to handleServiceError, with
                // a retry that repeats the initial request.
                handleServiceError(errorBody.getCode(), new FollowDataSource.InitialRequestRetry());
            }

            @Override
            public void onError(String message) {
                handleServiceError(message, new FollowDataSource.InitialRequestRetry());
            }
        };

        // The literal key "firstPage" requests the first page from either endpoint.
        if (followers)
            usersService.listFollowers(userId, "firstPage", responseCallback);
        else
            usersService.listFollowing(userId, "firstPage", responseCallback);
    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<String> params, @NonNull PageKeyedDataSource.LoadCallback<String, MXUser> callback) {
        super.loadAfter(params, callback);

        if (!FunctionUtil.isInternetAvailable()) {
            // The retry keeps these params and this callback, so a later retry resumes at the same
            // cursor.
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new AfterRequestRetry(params, callback));
            return;
        }

        ResponseCallback<MXResponseUsers> responseCallback = new ResponseCallback<MXResponseUsers>() {
            @Override
            public void onSuccess(MXResponseUsers response) {
                List<Long> usersIdList = new ArrayList<>();

                if (response.getUsers() == null) {
                    response.setUsers(new ArrayList<>());
                }

                response.getUsers().forEach(MXUserDao::save);

                for (MXUserModel usersModel : response.getUsers())
                    usersIdList.add(usersModel.getId());

                // loadAfter passes only a next key, which follows the same hasMore rule as the
                // initial page.
                callback.onResult(MXUserDao.get(usersIdList), response.getHasMore() ? response.getNextPageCursor() : null);

                networkState.postValue(NetworkState.LOADED);
                networkState2.postValue(com.jd.maxplore.model.NetworkState.LOADED);
            }

            @Override
            public void onError(MXResponseUsers errorBody) {
                handleServiceError(errorBody.getCode(), new FollowDataSource.AfterRequestRetry(params, callback));
            }

            @Override
            public void onError(String message) {
                handleServiceError(message, new FollowDataSource.AfterRequestRetry(params, callback));
            }
        };

        // params.key holds the cursor from the previous page's response.
        if (followers)
            usersService.listFollowers(userId, params.key, responseCallback);
        else
            usersService.listFollowing(userId, params.key, responseCallback);
    }

}
