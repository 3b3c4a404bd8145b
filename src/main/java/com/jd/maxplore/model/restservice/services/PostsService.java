package com.jd.maxplore.model.restservice.services;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseChallengeCompleted;
import com.jd.maxplore.model.restservice.response.MXResponseFeed;
import com.jd.maxplore.model.restservice.response.MXResponseFeedAction;
import com.jd.maxplore.model.restservice.response.MXResponsePost;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.services.endpoints.FeedServiceEndPoint;

/**
 * Every call here tags the crash report, validates, then calls FeedServiceEndPoint. Exceptions
 * from validation or the call go to handleServiceCallException with a new empty response whose
 * type must match the callback's type parameter.
 */
public class PostsService extends MaxploreRestService {
    /* POSTS services */

    /**
     * Retrieve a list of posts.
     *
     * @param cursor   Next results cursor for pagination.
     * @param callback Service's response callback.
     */
    public void listPosts(String cursor, final ResponseCallback<MXResponseFeed> callback) {

        // This is set before the try, so the key is updated even when validation throws. Each call
        // overwrites it, so crash reports show only the latest call.
        Crashlytics.setString("last_rest_called", "listPosts");

        try {
            // This sits inside the try, so anything it throws is routed to
            // handleServiceCallException rather than escaping to the caller.
            validateRequestWithToken();

            // getRetrofit().create builds a new endpoint proxy on every call; this class keeps no
            // cached instance.
            callEndPoint(getRetrofit().create(FeedServiceEndPoint.class)
                    .listPosts(cursor), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeed(), callback);
        }
    }

    /**
     * Retrieve a list of user's posts.
     *
     * @param userId   Id of targeted user.
     * @param cursor   Next results cursor for pagination.
     * @param callback Service's response callback.
     */
    public void listUserPosts(Long userId, String cursor,
                              final ResponseCallback<MXResponseFeed> callback) {

        Crashlytics.setString("last_rest_called", "listUserPosts");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(FeedServiceEndPoint.class)
                    .listUserPosts(userId, cursor), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeed(), callback);
        }
    }

    /**
     * Retrieve a single post.
     *
     * @param userId   Id of targeted user.
     * @param postId   Id of post to be retrieved.
     * @param callback Service's response callback.
     */
    public void retrievePost(Long userId, Long postId,
                             final ResponseCallback<MXResponsePost> callback) {
        Crashlytics.setString("last_rest_called", "retrievePost");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(FeedServiceEndPoint.class)
                    .retrievePost(userId, postId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponsePost(), callback);
        }
    }

    /**
     * Edits a post.
     *
     * @param post     Post to be edited.
     * @param callback Service's response callback.
     */
    public void editPost(MXPostModel post, final ResponseCallback<MXResponseFeedAction> callback) {
        // The key is "editPost", but this method replies with MXResponseFeedAction, while sendPost
        // replies with MXResponseChallengeCompleted.
        Crashlytics.setString("last_rest_called", "editPost");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(FeedServiceEndPoint.class)
                    .editPost(post), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeedAction(), callback);
        }
    }

    /**
     * Reports a post.
     *
     * @param userId   Id of targeted user.
     * @param postId   Id of post to be reported.
     * @param callback Service's response callback.
     */
    public void report(Long userId, Long postId, final ResponseCallback<MXResponseFeedAction> callback) {
        // The crash key is "report" while the endpoint method is reportPost. Crash reports must be
        // searched by the key string.
        Crashlytics.setString("last_rest_called", "report");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(FeedServiceEndPoint.class)
                    .reportPost(userId, postId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeedAction(), callback);
        }
    }

    /**
     * Adds a post to favorites list.
     *
     * @param userId   Id of targeted user.
     * @param postId   Id of targeted post.
     * @param callback Service's response callback.
     */
    public void favorite(Long userId, Long postId,
                         final ResponseCallback<MXResponseFeedAction> callback) {
        Crashlytics.setString("last_rest_called", "favorite");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(FeedServiceEndPoint.class)
                    .favorite(userId, postId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeedAction(), callback);
        }
    }

    /**
     * Removes a post from favorites list.
     *
     * @param userId   Id of targeted user.
     * @param postId   Id of post to be removed.
     * @param callback Service's response callback.
     */
    public void cancelFavorite(Long userId, Long postId,
                               final ResponseCallback<MXResponseFeedAction> callback) {
        Crashlytics.setString("last_rest_called", "cancelFavorite");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(FeedServiceEndPoint.class)
                    .cancelFavorite(userId, postId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeedAction(), callback);
        }
    }

    /**
     * Deletes a post.
     *
     * @param postId   Id of post to be deleted.
     * @param callback Service's response callback.
     */
    public void deletePost(Long postId, final ResponseCallback<MXResponseFeedAction> callback) {
        // This sends only postId, unlike report, favorite and cancelFavorite, which also send
        // userId.
        Crashlytics.setString("last_rest_called", "deletePost");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(FeedServiceEndPoint.class)
                    .deletePost(postId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFeedAction(), callback);
        }
    }

    /* CHALLENGE POST services */

    /**
     * Sends a new post.
     *
     * @param post     Post to be added.
     * @param callback Service's response callback.
     */
    public void sendPost(MXPostModel post,
                         final ResponseCallback<MXResponseChallengeCompleted> callback) {

        Crashlytics.setString("last_rest_called", "sendPost");

        try {
            validateRequestWithToken();

            // The method is named sendPost, but the endpoint method is post, and the empty
            // response in the catch is MXResponseChallengeCompleted.
            callEndPoint(getRetrofit().create(FeedServiceEndPoint.class)
                    .post(post), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseChallengeCompleted(), callback);
        }
    }

    /* MEDIA services */

    /**
     * Retrieves media file upload destination.
     *
     * @param callback Service's response callback.
     */
    public void requestMediaUploadUrl(final ResponseCallback<MXResponseSimpleData> callback) {
        // The crash key "requestMediaUploadUrl" differs from the endpoint method
        // retrieveUploadURL.
        Crashlytics.setString("last_rest_called", "requestMediaUploadUrl");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(FeedServiceEndPoint.class)
                    .retrieveUploadURL(), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseSimpleData(), callback);
        }
    }

}
