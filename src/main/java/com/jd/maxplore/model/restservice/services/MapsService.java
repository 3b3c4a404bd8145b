package com.jd.maxplore.model.restservice.services;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseCountries;
import com.jd.maxplore.model.restservice.response.MXResponseCountryInformation;
import com.jd.maxplore.model.restservice.services.endpoints.MapServiceEndPoint;

/**
 * Every call in this class runs the same steps in the same order: tag the crash report, validate
 * the request, then call the endpoint. Any exception from the last two goes to
 * handleServiceCallException together with an empty response of the callback's type.
 */
public class MapsService extends MaxploreRestService {
    /**
     * Retrieves user's countries.
     *
     * @param userId   Id of targeted user.
     * @param callback Service's response callback.
     */
    public void retrieveCountries(Long userId,
                                  final ResponseCallback<MXResponseCountries> callback) {

        // This is set outside the try, so the key is updated even when validation throws. Each
        // call overwrites the previous value, so a crash report shows only the latest call.
        Crashlytics.setString("last_rest_called", "retrieveCountries");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(MapServiceEndPoint.class)
                    .retrieveCountries(userId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseCountries(), callback);
        }
    }

    /**
     * Retrieves user's visited countries.
     *
     * @param userId   Id of targeted user.
     * @param callback Service's response callback.
     */
    public void retrieveVisitedCountries(Long userId,
                                         final ResponseCallback<MXResponseCountries> callback) {

        Crashlytics.setString("last_rest_called", "retrieveVisitedCountries");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(MapServiceEndPoint.class)
                    .retrieveVisitedCountries(userId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseCountries(), callback);
        }
    }

    /**
     * Retrieves information about a country.
     *
     * @param countryCode Code of targeted country.
     * @param userId      Id of targeted user.
     * @param callback    Service's response callback.
     */
    public void retrieveCountry(String countryCode, Long userId,
                                final ResponseCallback<MXResponseCountryInformation> callback) {

        Crashlytics.setString("last_rest_called", "retrieveCountry");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit()
                    .create(MapServiceEndPoint.class)
                    .retrieveCountry(countryCode, userId), callback);
        } catch (Exception ex) {
            // The empty response must match the callback's type parameter. Here that is
            // MXResponseCountryInformation, not MXResponseCountries as in the two list calls.
            handleServiceCallException(ex, new MXResponseCountryInformation(), callback);
        }
    }
}
