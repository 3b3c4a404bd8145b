/*
 * Adds or removes a favorite on a post within a challenge through FeedServiceEndPoint. Both
 * methods record their name in Crashlytics, validate the token, and pass the Retrofit call and
 * callback to callEndPoint. An exception at any step goes to handleServiceCallException with an
 * empty MXResponseFeedAction.
 */
package com.jd.maxplore.model.restservice.services;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseFeedAction;
import com.jd.maxplore.model.restservice.services.endpoints.FeedServiceEndPoint;

public class FavoritesService extends MaxploreRestService {

    public void favorite(Long challengeId, Long postId, ResponseCallback<MXResponseFeedAction> callback) {
        Crashlytics.setString("last_rest_called", "favorite");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit()
                    .create(FeedServiceEndPoint.class)
                    .favorite(challengeId, postId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeedAction(), callback);
        }
    }

    /**
     * Takes the same arguments and response type as favorite and differs only in the endpoint
     * method it calls.
     */
    public void cancelFavorite(Long challengeId, Long postId, ResponseCallback<MXResponseFeedAction> callback){
        Crashlytics.setString("last_rest_called", "cancelFavorite");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit()
                    .create(FeedServiceEndPoint.class)
                    .cancelFavorite(challengeId, postId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeedAction(), callback);
        }
    }

}
