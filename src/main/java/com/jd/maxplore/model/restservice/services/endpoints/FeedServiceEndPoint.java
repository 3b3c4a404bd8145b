package com.jd.maxplore.model.restservice.services.endpoints;

import com.jd.maxplore.model.offlinedatabase.database.MXCommentModel;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.restservice.response.MXResponseChallengeCompleted;
import com.jd.maxplore.model.restservice.response.MXResponseComments;
import com.jd.maxplore.model.restservice.response.MXResponseFeed;
import com.jd.maxplore.model.restservice.response.MXResponseFeedAction;
import com.jd.maxplore.model.restservice.response.MXResponseLikes;
import com.jd.maxplore.model.restservice.response.MXResponseMediaUpload;
import com.jd.maxplore.model.restservice.response.MXResponsePost;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface FeedServiceEndPoint {

    /**
     * Retrieve an URL to upload the multimedia file of a post
     *
     * @return with the URL in question and any information that might be applicable
     */
    @POST("feed/v3/retrieveUploadURL")
    Call<MXResponseSimpleData> retrieveUploadURL();

    /**
     * Upload a media file to the given upload URL
     *
     * @return a simple acknowledge response with a piece or more of information
     */
    @POST
    @Multipart
    Call<MXResponseMediaUpload> uploadMedia(
        @Url String url,
        @Part MultipartBody.Part file
    );


    /**
     * Publish a new post
     *
     * @return the server response for the completed challenge
     */
    @POST("feed/v3/post")
    Call<MXResponseChallengeCompleted> post(
        @Body MXPostModel object
    );


    /**
     * Paginate through the posts of the feed.
     *
     * @param pageCursor telling the social network where is the pointer to start
     * @return with a list of full posts and also an access information to get to items after
     */
    @POST("feed/v3/listPosts/{nextPageCursor}")
    Call<MXResponseFeed> listPosts(
        @Path ("nextPageCursor") String pageCursor
    );


    /**
     * Paginate through the posts of a given user
     *
     * @param userID target user to get the information
     * @param pageCursor block being gather to form the pagination
     * @return with a list of obtained post up to the information points declared
     */
    @POST("feed/v3/listUserPosts/{userID}/{pageCursor}")
    Call<MXResponseFeed> listUserPosts(
        @Path ("userID") Long userID,
        @Path("pageCursor") String pageCursor
    );


    /**
     * Retrieve a single post
     *
     * @param postID target post to get information
     * @param userID to identification of the user sending the request
     * @return detailed post information as a regular post
     */
    @POST("feed/v3/retrievePost/{postID}/{userID}")
    Call<MXResponsePost> retrievePost(
        @Path ("postID") Long postID,
        @Path ("userID") Long userID
    );


    /**
     * Report a post
     *
     * @param postID the target post being reported
     * @return basic acknowledge information
     */
    @POST("feed/v3/report/{postID}/{userID}")
    Call<MXResponseFeedAction> reportPost(
        @Path ("postID") Long postID,
        @Path ("userID") Long userID
    );


    /**
     * List all comments associated on the feed post
     *
     * @param postID post target to be commented
     * @param nextPageCursor next page data range
     * @return a list with the comments, and the enough information to make pagination
     */
    @POST("feed/v3/listComments/{postID}/{userID}/{nextPageCursor}")
    Call<MXResponseComments> listComments(
        @Path ("postID") Long postID,
        @Path ("userID") Long userID,
        @Path ("nextPageCursor") String nextPageCursor
    );


    /**
     * Send some information to appear on the comments section of the post
     *
     * @param content to be posted
     * @param postID thread to be commented
     * @return basic server response acknowledgeness
     */
    @POST("feed/v3/comment/{postID}/{userID}")
    Call<MXResponseFeedAction> comment(
        @Body MXCommentModel content,
        @Path("postID") Long postID,
        @Path("userID") Long userID
    );


    /**
     * Delete the comment based on the ID.
     *
     * @param commentID to be deleted
     * @param postID target of the comment to be deleted
     * @return a valid object if the server deletes the comment successfully
     */
    @DELETE("feed/v3/deleteComment/{commentID}/{postID}/{userID}")
    Call<MXResponseFeedAction> deleteComment(
        @Path ("commentID") Long commentID,
        @Path("postID") Long postID,
        @Path("userID") Long userID
    );


    /**
     * Save the edition done on a comment of the post
     *
     * @param content to be edited
     * @return basic server response acknowledgeness
     */
    @POST("feed/v3/editComment/{postID}/{userID}")
    Call<MXResponseFeedAction> editComment(
        @Body MXCommentModel content,
        @Path("postID") Long postID,
        @Path("userID") Long userID
    );


    /**
     * List all likes associated on the feed post
     *
     * @param postID post target to be viewed
     * @param nextPageCursor next page data range
     * @return a list with the likes, and the enough information to make pagination
     */
    @POST("feed/v3/listLikes/{postID}/{userID}/{nextPageCursor}")
    Call<MXResponseLikes> listLikes(
        @Path ("postID") Long postID,
        @Path ("userID") Long userID,
        @Path ("nextPageCursor") String nextPageCursor
    );


    /**
     * Like the post
     *
     * @param postID target post to be liked
     * @return basic acknowledge information
     */
    @POST("feed/v3/like/{postID}/{userID}")
    Call<MXResponseFeedAction> like(
        @Path ("postID") Long postID,
        @Path ("userID") Long userID
    );


    /**
     * Mark the post as creative
     *
     * @param postID target post to be marked
     * @return basic acknowledge information
     */
    @POST("feed/v3/creative/{postID}/{userID}")
    Call<MXResponseFeedAction> creative(
        @Path ("postID") Long postID,
        @Path ("userID") Long userID
    );


    /**
     * Mark the post as favorite
     *
     * @param postID target post to be updated
     * @return basic acknowledge information
     */
    @POST("feed/v3/favorite/{postID}/{userID}")
    Call<MXResponseFeedAction> favorite(
        @Path ("postID") Long postID,
        @Path ("userID") Long userID
    );


    /**
     * Remove the like from the post
     *
     * @param postID target post to be edited
     * @return basic acknowledge information
     */
    @DELETE("feed/v3/cancelLike/{postID}/{userID}")
    Call<MXResponseFeedAction> cancelLike(
        @Path ("postID") Long postID,
        @Path ("userID") Long userID
    );


    /**
     * Remove the creative mark from the post
     *
     * @param postID target post to be edited
     * @return basic acknowledge information
     */
    @DELETE("feed/v3/cancelCreative/{postID}/{userID}")
    Call<MXResponseFeedAction> cancelCreative(
        @Path ("postID") Long postID,
        @Path ("userID") Long userID
    );


    /**
     * Remove the favorite mark from the post
     *
     * @param postID target post to be edited
     * @return basic acknowledge information
     */
    @DELETE("feed/v3/cancelFavorite/{postID}/{userID}")
    Call<MXResponseFeedAction> cancelFavorite(
        @Path ("postID") Long postID,
        @Path ("userID") Long userID
    );


    /**
     * Delete the post based on the ID.
     *
     * @param postID to be deleted
     * @return a valid object if the server deletes the post successfully
     */
    @DELETE("feed/v3/deletePost/{postID}")
    Call<MXResponseFeedAction> deletePost(
        @Path ("postID") Long postID
    );


    /**
     * Save the edition done on the post
     *
     * @param content to be posted
     * @return basic server response acknowledgeness
     */
    @POST("feed/v3/editPost")
    Call<MXResponseFeedAction> editPost(
        @Body MXPostModel content
    );

}
