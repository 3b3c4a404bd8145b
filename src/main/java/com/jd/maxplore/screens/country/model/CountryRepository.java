/*
 * Loads one country for one user, first from the local database and then from the server.
 * retrieveSelectedCountry creates the LiveData, fills it from MXCountryDao, and stores the country
 * code and user id that the later remote request reuses. onConnected then fetches the country
 * through MapsService, saves the reply locally and pushes the saved copy into the same LiveData.
 * Progress and errors are reported through the inherited network state.
 */
package com.jd.maxplore.screens.country.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.model.MaxploreRepository;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseCountryInformation;
import com.jd.maxplore.model.restservice.services.MapsService;
import com.jd.maxplore.offline.database.dao.MXCountryDao;
import com.jd.maxplore.offline.database.entity.MXCountry;
import com.jd.maxplore.offline.monitor.Connection;

public class CountryRepository extends MaxploreRepository {
    private MapsService mapsService;
    private String countryCode;
    private Long userId;
    private MutableLiveData<MXCountry> country;

    public CountryRepository(LiveData<Connection> connection) {
        super(connection);
        mapsService = new MapsService();
    }

    @Override
    public void onConnected() {
        retrieveRemoteCountry();
    }

    public LiveData<MXCountry> retrieveSelectedCountry(String countryCode, Long userId) {
        // A new LiveData is made on each call, so observers of an earlier result stop receiving
        // the server update. setValue is used, so this must be called on the main thread.
        this.country = new MutableLiveData<>();

        MXCountry c = MXCountryDao.get(countryCode,userId.longValue());
        this.country.setValue(c);

        this.countryCode = countryCode;
        this.userId = userId;
        // If the connection value is missing or not connected, the state is marked OFFLINE, but
        // the local copy is still returned.
        if (currentConnection.getValue() == null || !currentConnection.getValue().isConnected())
            this.networkState.postValue(NetworkState.OFFLINE);

        return this.country;
    }

    //Retrieve information from the server
    private void retrieveRemoteCountry() {
        // Uses the code and user id stored by retrieveSelectedCountry. A successful reply is saved
        // first, and the returned saved entity is what observers receive.
        this.networkState.postValue(NetworkState.LOADING);
        this.mapsService.retrieveCountry(this.countryCode, this.userId, new ResponseCallback<MXResponseCountryInformation>() {
            @Override
            public void onSuccess(MXResponseCountryInformation serviceResponse) {
                country.setValue(MXCountryDao.save(serviceResponse.getCountry(),userId));
                networkState.postValue(NetworkState.LOADED);
            }

            @Override
            public void onError(MXResponseCountryInformation serviceResponse) {
                handleServiceError(serviceResponse.getCode());
            }

            @Override
            public void onError(String error) {
                handleServiceError(error);
            }
        });
    }
}
