/*
 * Holds one country for a screen without a list, as LiveData mapped from the repository's lookup
 * by country code and user id. The constructor links the repository to the connection LiveData
 * from MaxploreConnection and keeps network state and connectivity observed for the view model's
 * whole life, so each connected state triggers the repository's onConnected.
 */
package com.jd.maxplore.screens.country.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.jd.maxplore.offline.database.entity.MXCountry;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.country.CountryContract;
import com.jd.maxplore.screens.country.model.CountryRepository;

public class CountryViewModel extends MaxploreBaseViewModel implements CountryContract.ViewModel {
    //MODEL
    private CountryRepository mRepository;
    //DATA
    private LiveData<MXCountry> country;
    //GETS
    @Override
    public LiveData<MXCountry> requestCountry(){
        // Falls back to an empty MutableLiveData, which never gets a value, only if the field is
        // null.
        if (country == null) country = new MutableLiveData<>();
        return country;
    }

    @Override
    protected boolean hasList() {
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    public CountryViewModel(String countryCode, Long userId) {
        //model layer
        mRepository = new CountryRepository(Transformations.map(MaxploreConnection.get(), connection -> connection));
        //data layers
        country = Transformations.map(mRepository.retrieveSelectedCountry(countryCode, userId), country -> country);
        // Identity maps wrap the repository sources in MediatorLiveData, so observeForever keeps
        // them active without any UI observer.
        networkState2 = Transformations.map(mRepository.getNetworkState(), state -> state);
        networkState2.observeForever(networkStateObserver2);
        internetConnection = Transformations.map(mRepository.internetConnection(), connection -> connection);
        internetConnection.observeForever(connectionObserver);
    }

    /**
     * Field initializers run before the constructor body, so this observer already exists when
     * observeForever receives it; null or disconnected values are ignored.
     */
    private Observer<Connection> connectionObserver = new Observer<Connection>() {
        @Override
        public void onChanged(@Nullable Connection connection) {
            if (connection != null && connection.isConnected()) {
                mRepository.onConnected();
            }
        }
    };

    @Override
    protected void onCleared() {
        super.onCleared();
        if (internetConnection.hasObservers()) {
            internetConnection.removeObserver(connectionObserver);
        }
    }

    @Override
    public void start() {
        if (isFirstStart){
            isFirstStart = false;
        }
    }
}
