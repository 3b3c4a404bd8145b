/*
 * Sends the challenge requests of MapServiceEndPoint: listing by proximity, searching by name,
 * listing a user's challenges, suggesting one, listing within map bounds and retrieving nearby
 * ones. Every method follows one pattern. It records its name in Crashlytics under
 * last_rest_called, validates the token, creates the Retrofit proxy and passes the call and
 * callback to callEndPoint. Any exception in those steps goes to handleServiceCallException with a
 * new empty response of the callback's type. The methods return nothing, so results reach callers
 * only through that path.
 */
package com.jd.maxplore.model.restservice.services;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.model.offlinedatabase.database.MXSuggestChallenge;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.request.MXRequestListBody;
import com.jd.maxplore.model.restservice.response.MXResponseChallenges;
import com.jd.maxplore.model.restservice.response.MXResponseChallengesProximity;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.response.MXResponseUserChallenges;
import com.jd.maxplore.model.restservice.services.endpoints.MapServiceEndPoint;

public class ChallengesService extends MaxploreRestService {

    public void listChallenges(MXRequestListBody body,
                               Double lat, Double lng, String pageCursor,
                               ResponseCallback<MXResponseChallengesProximity> callback) {
        // The tag is set before anything else, so a crash report names the last call attempted,
        // even one that then fails validation.
        Crashlytics.setString("last_rest_called", "listChallenges");

        try {
            // If validation throws, no request is built and control goes straight to the catch.
            validateRequestWithToken();

            // The body, coordinates and pageCursor are passed to the endpoint exactly as given,
            // including nulls.
            callEndPoint(getRetrofit().create(MapServiceEndPoint.class)
                            .listChallenges(body, lat, lng, pageCursor), callback);

        } catch (Exception ex) {
            // The empty MXResponseChallengesProximity matches the callback's type, so the handler
            // gets an instance of the kind the callback accepts.
            handleServiceCallException(ex, new MXResponseChallengesProximity(), callback);
        }
    }

    public void searchChallenges(String name, Double lat, Double lng, String pageCursor,
                                 ResponseCallback<MXResponseChallenges> callback) {
        Crashlytics.setString("last_rest_called", "searchChallenges");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit().create(MapServiceEndPoint.class)
                            .searchChallenges(name, lat, lng, pageCursor), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseChallenges(), callback);
        }
    }

    public void listUserChallenges(Long userId, String pageCursor,
                                   ResponseCallback<MXResponseUserChallenges> callback) {
        Crashlytics.setString("last_rest_called", "listUserChallenges");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit().create(MapServiceEndPoint.class)
                            .listUserChallenges(userId, pageCursor), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseUserChallenges(), callback);
        }
    }

    /**
     * The suggestion model itself is the request body, and the reply type is MXResponseSimpleData.
     */
    public void suggestChallenge(MXSuggestChallenge requestBody, ResponseCallback<MXResponseSimpleData> callback) {
        Crashlytics.setString("last_rest_called", "suggestChallenge");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit().create(MapServiceEndPoint.class)
                    .suggestChallenge(requestBody), callback);

        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseSimpleData(), callback);
        }
    }

    /**
     * bounds is not parsed here. It goes to the endpoint as one unchanged string.
     */
    public void listChallengesOnMap(String bounds, ResponseCallback<MXResponseChallenges> callback) {
        Crashlytics.setString("last_rest_called", "listChallengesOnMap");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit().create(MapServiceEndPoint.class)
                    .listChallengesOnMap(bounds), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseChallenges(), callback);
        }
    }

    public void retrieveNearbyChallenges(Double lat, Double lng,
                                         ResponseCallback<MXResponseChallenges> callback) {
        Crashlytics.setString("last_rest_called", "retrieveNearbyChallenges");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit()
                    .create(MapServiceEndPoint.class)
                    .retrieveNearbyChallenges(lat, lng), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseChallenges(), callback);
        }
    }

}
