/*
 * Lists, adds and removes likes on a post within a challenge through FeedServiceEndPoint. Each
 * method tags last_rest_called in Crashlytics, validates the token, and passes the Retrofit call
 * and callback to callEndPoint. An exception goes to handleServiceCallException with an empty
 * response of the callback's type.
 */
package com.jd.maxplore.model.restservice.services;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseFeedAction;
import com.jd.maxplore.model.restservice.response.MXResponseLikes;
import com.jd.maxplore.model.restservice.services.endpoints.FeedServiceEndPoint;

public class LikesService extends MaxploreRestService {

    /**
     * pageCursor comes first here but last in the endpoint call, so the order changes when the
     * arguments are forwarded.
     */
    public void listLikes(String pageCursor, Long challengeId, Long postId,
                          ResponseCallback<MXResponseLikes> callback) {
        Crashlytics.setString("last_rest_called", "listLikes");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit()
                    .create(FeedServiceEndPoint.class)
                    .listLikes(challengeId, postId, pageCursor), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseLikes(), callback);
        }
    }

    /**
     * like and cancelLike reply with MXResponseFeedAction, while listLikes replies with
     * MXResponseLikes. Each catch builds an empty object of the matching type.
     */
    public void like(Long challengeId, Long postId,
                     ResponseCallback<MXResponseFeedAction> callback){
        Crashlytics.setString("last_rest_called", "like");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit()
                    .create(FeedServiceEndPoint.class)
                    .like(challengeId, postId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeedAction(), callback);
        }
    }

    public void cancelLike(Long challengeId, Long postId,
                           ResponseCallback<MXResponseFeedAction> callback){
        Crashlytics.setString("last_rest_called", "cancelLike");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit()
                    .create(FeedServiceEndPoint.class)
                    .cancelLike(challengeId, postId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeedAction(), callback);
        }
    }
}
