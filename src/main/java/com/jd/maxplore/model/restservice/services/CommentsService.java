/*
 * Sends comment requests to FeedServiceEndPoint: listing a page of comments, and adding, editing
 * or deleting one, each addressed by a challenge id and a post id. Every method tags
 * last_rest_called in Crashlytics, validates the token, and passes the Retrofit call and the
 * caller's callback to callEndPoint. An exception at any step goes to handleServiceCallException
 * with an empty response of the callback's type.
 */
package com.jd.maxplore.model.restservice.services;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.model.offlinedatabase.database.MXCommentModel;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseComments;
import com.jd.maxplore.model.restservice.response.MXResponseFeedAction;
import com.jd.maxplore.model.restservice.services.endpoints.FeedServiceEndPoint;

public class CommentsService extends MaxploreRestService {

    /**
     * pageCursor comes first in this signature but last in FeedServiceEndPoint.listComments, so
     * the arguments are reordered in the call below.
     */
    public void listComments(String pageCursor, Long challengeId, Long postId, ResponseCallback<MXResponseComments> callback) {
        Crashlytics.setString("last_rest_called", "listComments");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit()
                    .create(FeedServiceEndPoint.class)
                    .listComments(challengeId, postId, pageCursor), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseComments(), callback);
        }
    }

    /**
     * Adding, editing and deleting all answer with MXResponseFeedAction.
     */
    public void comment(MXCommentModel comment, Long challengeId, Long postId,
                        ResponseCallback<MXResponseFeedAction> callback) {
        Crashlytics.setString("last_rest_called", "comment");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit()
                    .create(FeedServiceEndPoint.class)
                    .comment(comment, challengeId, postId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeedAction(), callback);
        }
    }

    public void editComment(MXCommentModel comment, Long challengeId, Long postId,
                            ResponseCallback<MXResponseFeedAction> callback){
        Crashlytics.setString("last_rest_called", "editComment");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit()
                    .create(FeedServiceEndPoint.class)
                    .editComment(comment, challengeId, postId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeedAction(), callback);
        }
    }

    /**
     * Unlike comment and editComment, no comment model is sent. The target is named by commentId
     * together with its challenge and post ids.
     */
    public void deleteComment(Long challengeId, Long postId, Long commentId,
                              ResponseCallback<MXResponseFeedAction> callback) {
        Crashlytics.setString("last_rest_called", "deleteComment");

        try {
            validateRequestWithToken();
            callEndPoint(getRetrofit()
                    .create(FeedServiceEndPoint.class)
                    .deleteComment(challengeId, postId, commentId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeedAction(), callback);
        }
    }

}
