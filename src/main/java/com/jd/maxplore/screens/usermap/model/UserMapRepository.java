/*
 * Turns a map point into a country code through the Mapbox reverse geocoder.
 * retrieveCountryCodeFromMap queues the request asynchronously and passes the first country
 * feature's short code to a CountryCodeCallback. If the body is null, there are no features, or
 * the request fails, the callback is not called; failures are logged to Crashlytics.
 */
package com.jd.maxplore.screens.usermap.model;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.crashlytics.android.Crashlytics;
import com.google.gson.internal.LinkedTreeMap;
import com.jd.maxplore.model.MaxploreRepositoryList;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.monitor.Connection;
import com.mapbox.geocoder.MapboxGeocoder;
import com.mapbox.geocoder.service.models.GeocoderFeature;
import com.mapbox.geocoder.service.models.GeocoderResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class UserMapRepository extends MaxploreRepositoryList<MXChallenge> {

    public UserMapRepository(LiveData<Connection> connectionMonitor) {
        super(connectionMonitor);
    }

    @Override
    public void onConnected() {

    }

    @Override
    public LiveData<PagedList<MXChallenge>> getPagedList(Object... args) {
        return null;
    }

    @Override
    protected void loadRemoteList() {

    }

    @Override
    public void refreshItems() {

    }

    public void retrieveCountryCodeFromMap(Double longitude, Double latitude, final CountryCodeCallback countryCodeCallback) {
        // Coordinates arrive longitude first, but the builder takes latitude first, so they are
        // swapped here. The country type limits results to country features.
        MapboxGeocoder reverseGeocode = new MapboxGeocoder.Builder()
                .setAccessToken("YOUR_MAPBOX_ACCESS_TOKEN")
                .setCoordinates(latitude, longitude)
                .setType("country")
                .build();
        // This catches only what enqueue throws synchronously; errors during the request arrive in
        // onFailure instead.
        try {
            reverseGeocode.enqueue(new Callback<GeocoderResponse>() {
                @Override
                public void onResponse(Response<GeocoderResponse> response, Retrofit retrofit) {
                    // Retrofit leaves the body null for unsuccessful responses, so an HTTP error
                    // ends here without a callback.
                    if (response.body() == null) {
                        return;
                    }
                    List<GeocoderFeature> results = response.body().getFeatures();
                    if (results.size() > 0) {
                        // Gson turns the untyped properties object into a LinkedTreeMap, so the
                        // cast lets short_code be read by key. Its value is passed on unchanged.
                        LinkedTreeMap<String, Object> treeMapShortCode = (LinkedTreeMap<String, Object>) response.body().getFeatures().get(0).getProperties();
                        String countryIsoCode = treeMapShortCode.get("short_code").toString();
                        countryCodeCallback.onCountryCodeRetrieved(countryIsoCode);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Crashlytics.logException(t);
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Called at most once per request, and only when a country feature is found.
     */
    public interface CountryCodeCallback {
        void onCountryCodeRetrieved(String countryIsoCode);
    }
}
