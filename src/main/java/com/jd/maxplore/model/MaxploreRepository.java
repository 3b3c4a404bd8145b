/*
 * Base for repositories. It holds the connection LiveData, a NetworkState stream and a users
 * service, and turns non-success response codes into states on that stream. Follow and unfollow
 * call the users service and, only on success, update the logged user's following list in the
 * local store before passing the result to the caller's callback. Errors are forwarded unchanged
 * and leave local data as it was.
 */
package com.jd.maxplore.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.dao.MXProfileDao;
import com.jd.maxplore.offline.database.dao.MXUserDao;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.util.EnumUtil;

import java.util.ArrayList;

public abstract class MaxploreRepository {
    /**
     * May be null, which isConnected treats as offline.
     */
    protected LiveData<Connection> currentConnection;
    protected MutableLiveData<com.jd.maxplore.model.NetworkState> networkState = new MutableLiveData<>();
    protected UsersService usersService;

    /**
     * Each repository builds its own UsersService.
     */
    protected MaxploreRepository(LiveData<Connection> internetConnection) {
        currentConnection = internetConnection;
        usersService = new UsersService();
    }

    /**
     * code must not be null. A success code posts nothing. An expired token is reported only the
     * first time it arrives while the user is marked logged in, because handling it sets the
     * logged-out flag.
     */
    protected void handleServiceError(String code) {
        if (!code.equals(EnumUtil.MXResponseCode.SUCCESS.value)) {
            switch (EnumUtil.MXResponseCode.from(code)) {
                case EXPIRED_TOKEN:
                    if (!MaxplorePreferences.getLoggedOut()) {
                        MaxplorePreferences.setLoggedOut(true);
                        networkState.postValue(com.jd.maxplore.model.NetworkState.INVALID_TOKEN);
                    }
                    break;
                case NO_INTERNET_IS_AVAILABLE:
                    networkState.postValue(com.jd.maxplore.model.NetworkState.OFFLINE);
                    break;
                default:
                    networkState.postValue(com.jd.maxplore.model.NetworkState.FAILED);
                    break;
            }
        }
    }

    public abstract void onConnected();

    public LiveData<Connection> internetConnection() {
        return currentConnection;
    }

    public boolean isConnected() {
        // False if there is no connection LiveData, if it has no value yet, or if the value says
        // disconnected.
        return currentConnection != null && currentConnection.getValue() != null && currentConnection.getValue().isConnected();
    }

    public LiveData<com.jd.maxplore.model.NetworkState> getNetworkState() {
        return networkState;
    }

    public MXUser getLoggedUser() {
        // Reads the user linked from the stored config; the follow handlers below use the result
        // without a null check, so a logged user with a profile must exist.
        return MaxploreConfigDao.get().getLoggedUser().getTarget();
    }

    public void followUser(long userId, ResponseCallback<MXResponseSimpleData> callback) {
        usersService.follow(userId, new ResponseCallback<MXResponseSimpleData>() {
            @Override
            public void onSuccess(MXResponseSimpleData data) {
                MXUser user = getLoggedUser();
                // The list can be null on a profile that has never been given one, so it is
                // created before the id is added.
                if (user.getProfile().getTarget().getFollowing() == null)
                    user.getProfile().getTarget().setFollowing(new ArrayList<>());
                // Adds without checking for duplicates, so following the same id twice stores it
                // twice.
                user.getProfile().getTarget().getFollowing().add(userId);
                // Both the user and its profile are written, because the following list lives on
                // the profile object.
                MXUserDao.put(user);
                MXProfileDao.put(user.getProfile().getTarget());
                if (callback != null)
                    callback.onSuccess(data);
            }

            @Override
            public void onError(MXResponseSimpleData errorObject) {
                if (callback != null)
                    callback.onError(errorObject);
            }

            @Override
            public void onError(String error) {
                if (callback != null)
                    callback.onError(error);
            }
        });
    }

    public void unFollowUser(long userId, ResponseCallback<MXResponseSimpleData> callback) {
        usersService.cancelFollow(userId, new ResponseCallback<MXResponseSimpleData>() {
            @Override
            public void onSuccess(MXResponseSimpleData data) {
                MXUser user = getLoggedUser();
                if (user.getProfile().getTarget().getFollowing() == null)
                    user.getProfile().getTarget().setFollowing(new ArrayList<>());
                // userId is a long, so Java picks remove(Object) and not remove(int index); the
                // first matching id is deleted, and a missing id leaves the list unchanged.
                user.getProfile().getTarget().getFollowing().remove(userId);
                MXUserDao.put(user);
                MXProfileDao.put(user.getProfile().getTarget());
                if (callback != null)
                    callback.onSuccess(data);
            }

            @Override
            public void onError(MXResponseSimpleData errorObject) {
                if (callback != null)
                    callback.onError(errorObject);
            }

            @Override
            public void onError(String error) {
                if (callback != null)
                    callback.onError(error);
            }
        });
    }
}
