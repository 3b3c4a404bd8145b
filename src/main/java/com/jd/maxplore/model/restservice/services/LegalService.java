/*
 * Fetches the terms, the privacy policy and the used-libraries text from UserServiceEndPoint, each
 * delivered as MXResponseSimpleData through the callback. Each method records its name in
 * Crashlytics, validates the token, and passes the Retrofit call to callEndPoint. A thrown
 * exception goes to handleServiceCallException with an empty MXResponseSimpleData.
 */
package com.jd.maxplore.model.restservice.services;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.services.endpoints.UserServiceEndPoint;

public class LegalService extends MaxploreRestService {
    public void retrieveTerms(ResponseCallback<MXResponseSimpleData> callback) {
        Crashlytics.setString("last_rest_called", "retrieveTerms");

        try {
            // These documents still require a valid token. If validation throws, the request is
            // never sent.
            validateRequestWithToken();
            callEndPoint(getRetrofit()
                    .create(UserServiceEndPoint.class).retrieveTerms(), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseSimpleData(), callback);
        }
    }

    public void retrievePrivacyPolicy(ResponseCallback<MXResponseSimpleData> callback) {
        Crashlytics.setString("last_rest_called", "retrievePrivacyPolicy");

        try {
            validateRequestWithToken();
            // The public method is named retrievePrivacyPolicy, but the endpoint method is
            // retrievePolicy. The Crashlytics tag uses the public name.
            callEndPoint(getRetrofit()
                    .create(UserServiceEndPoint.class).retrievePolicy(), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseSimpleData(), callback);
        }
    }

    public void retrieveUsedLibs(ResponseCallback<MXResponseSimpleData> callback) {
        Crashlytics.setString("last_rest_called", "retrieveUsedLibs");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit()
                    .create(UserServiceEndPoint.class).retrieveLibs(), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseSimpleData(), callback);
        }
    }
}
