/*
 * Keeps the profile user and the visited countries in LiveData. retrieveUser fills the user from
 * the local DAO at once and records the id. refreshProfile, also run on each onConnected, fetches
 * the user and countries remotely when connected and otherwise posts OFFLINE. retrieveUser and
 * retrieveVisitedCountries must run before any refresh, because the remote calls read userId and
 * write into visitedCountries. Both remote calls share networkState, so whichever finishes first
 * posts LOADED.
 */
package com.jd.maxplore.screens.profile.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.model.MaxploreRepository;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseCountries;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.model.restservice.services.MapsService;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.dao.MXUserDao;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;

import java.util.List;

public class ProfileRepository extends MaxploreRepository {
    /**
     * Stays 0 until retrieveUser sets it, so a refresh before that requests user 0.
     */
    private long userId;
    private UsersService usersService = new UsersService();
    private MapsService mapsService = new MapsService();

    private MutableLiveData<MXUser> user = new MutableLiveData<>();
    /**
     * Null until retrieveVisitedCountries runs.
     */
    private MutableLiveData<List<MXCountryModel>> visitedCountries;

    public ProfileRepository(LiveData<Connection> currentConnection) {
        super(currentConnection);
    }

    @Override
    public void onConnected() {
        refreshProfile();
    }

    public void refreshProfile() {
        // A connection LiveData that has no value yet counts as offline.
        if (currentConnection.getValue() != null && currentConnection.getValue().isConnected()) {
            retrieveRemoteUser();
            retrieveRemoteVisitedCountries();
        } else {
            networkState.postValue(NetworkState.OFFLINE);
        }
    }

    public LiveData<MXUser> retrieveUser(long userId) {
        // setValue must run on the main thread, so retrieveUser must be called from it; the same
        // holds for the callbacks below.
        user.setValue(MXUserDao.get(userId));
        this.userId = userId;
        return user;
    }

    public LiveData<List<MXCountryModel>> retrieveVisitedCountries() {
        // Each call replaces the LiveData, so an instance returned earlier gets no further remote
        // results.
        visitedCountries = new MutableLiveData<>();
        return visitedCountries;
    }

    private void retrieveRemoteUser() {
        networkState.postValue(NetworkState.LOADING);
        usersService.retrieveUserProfile(userId, new ResponseCallback<MXResponseUserProfile>() {
            @Override
            public void onSuccess(MXResponseUserProfile response) {
                // Publishes the entity returned by the DAO save, not the raw response user.
                user.setValue(MXUserDao.save(response.getUser()));
                networkState.postValue(NetworkState.LOADED);
            }

            @Override
            public void onError(MXResponseUserProfile response) {
                handleServiceError(response.getCode());
            }

            @Override
            public void onError(String errorMsg) {
                handleServiceError(errorMsg);
            }
        });
    }

    private void retrieveRemoteVisitedCountries() {
        networkState.postValue(NetworkState.LOADING);
        mapsService.retrieveVisitedCountries(userId, new ResponseCallback<MXResponseCountries>() {
            @Override
            public void onSuccess(MXResponseCountries response) {
                visitedCountries.setValue(response.getCountries());
                networkState.postValue(NetworkState.LOADED);
            }

            @Override
            public void onError(MXResponseCountries response) {
                handleServiceError(response.getCode());
            }

            @Override
            public void onError(String errorMsg) {
                handleServiceError(errorMsg);
            }
        });
    }
}
