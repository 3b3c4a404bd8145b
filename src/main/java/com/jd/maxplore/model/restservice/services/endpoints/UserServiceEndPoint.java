package com.jd.maxplore.model.restservice.services.endpoints;

import com.google.gson.JsonObject;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel;
import com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel;
import com.jd.maxplore.model.restservice.request.MXRequestNetworkUsers;
import com.jd.maxplore.model.restservice.request.MXRequestUpdateUser;
import com.jd.maxplore.model.restservice.response.MXResponseAction;
import com.jd.maxplore.model.restservice.response.MXResponseFriends;
import com.jd.maxplore.model.restservice.response.MXResponseFriendsSetup;
import com.jd.maxplore.model.restservice.response.MXResponseMediaUpload;
import com.jd.maxplore.model.restservice.response.MXResponseNotifications;
import com.jd.maxplore.model.restservice.response.MXResponseNotificationsStatus;
import com.jd.maxplore.model.restservice.response.MXResponseRanking;
import com.jd.maxplore.model.restservice.response.MXResponseRankingSetup;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork;
import com.jd.maxplore.model.restservice.response.MXResponseStatistics;
import com.jd.maxplore.model.restservice.response.MXResponseTeamMembers;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.model.restservice.response.MXResponseUsers;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserServiceEndPoint {


    /**
     * Retrieve an URL to upload the profile picture
     *
     * @return with the URL in question and any information that might be applicable
     */
    @POST("user/v3/retrieveUploadURLProfilePicture")
    Call<MXResponseSimpleData> retrieveUploadURLProfilePicture();


    /**
     * Upload the profile picture to the given upload URL
     *
     * @return a simple acknowledge response with a piece or more of information
     */
    @POST
    @Multipart
    Call<MXResponseMediaUpload> uploadProfilePicture(
        @Url String url,
        @Part MultipartBody.Part file
    );


    /**
     * Log into the server with the facebook credentials.
     *
     * @return the profile of the logged in user
     */
    @POST("user/v3/loginWithFacebook")
    Call<MXResponseUserProfile> loginWithFacebook();


    /**
     * Log into the server with the google credentials.
     *
     * @return the profile of the logged in user
     */
    @POST("user/v3/loginWithGoogle")
    Call<MXResponseUserProfile> loginWithGoogle();


    /**
     * Update the user information based on the current personal values.
     *
     * @param userModel containing all new personal information
     * @return server simple response containing acknowledges for the operation
     */
    @POST("user/v3/updateUser")
    Call<MXResponseAction> updateUser(
        @Body MXRequestUpdateUser userModel
    );


    /**
     * Retrieve information about the libs used on the android application
     *
     * @return simple server response with the libs information
     */
    @POST("user/v3/retrieveLibs/PLATFORM_ANDROID")
    Call<MXResponseSimpleData> retrieveLibs();


    /**
     * Retrieve the profile of a user.
     *
     * @param userID identify the target user to got the information for
     * @return the profile of the user in question
     */
    @POST("user/v3/retrieveUserProfile/{userID}")
    Call<MXResponseUserProfile> retrieveUserProfile(
        @Path("userID") Long userID
    );



    /**
     * Generate a information about the user statistics
     *
     * @param userID target user
     * @return overall information about the user on the maxplore
     */
    @POST("user/v3/retrieveUserStatistics/{userId}")
    Call<MXResponseStatistics> retrieveUserStatistics(
        @Path ("userId") Long userID
    );


    /**
     * Retrieve the Maxplore team members
     *
     * @return all information about the team
     */
    @POST("user/v3/retrieveTeam")
    Call<MXResponseTeamMembers> retrieveTeam();


    /**
     * Retrieve all accepted social networks present in the application.
     *
     * @return list of accepted social networks on the server
     */
    @POST("user/v3/retrieveSocialNetworkList")
    Call<MXResponseSocialNetwork> retrieveSocialNetworks();


    /**
     * Save a social network of the user
     *
     * @param socialNetwork target social network to be saved
     * @return Acknowledge information, in the case the value is saved
     */
    @POST("user/v3/saveSocialNetwork")
    Call<MXResponseSocialNetwork> saveSocialNetwork(
        @Body MXSocialNetworkModel socialNetwork
    );


    /**
     * List the users followed by the given user
     *
     * @param userId target user information
     * @param pageCursor pagination control
     * @return a list of user from that target social user
     */
    @POST("user/v3/listFollowed/{userId}/{pageCursor}")
    Call<MXResponseUsers> listFollowing(
        @Path("userId") Long userId,
        @Path("pageCursor") String pageCursor
    );


    /**
     * Search in the database for user based on input information
     *
     * @param searchQuery information about search name to be found
     * @return a list of user from that target information
     */
    @POST("user/v3/searchUsers/{query}")
    Call<MXResponseUsers> searchUsers(
        @Path("query") String searchQuery
    );


    /**
     * List the followers of the given user.
     *
     * @param userId target user information
     * @param pageCursor pagination control
     * @return a list of user from that target user
     */
    @POST("user/v3/listFollowers/{userId}/{pageCursor}")
    Call<MXResponseUsers> listFollowers(
        @Path("userId") Long userId,
        @Path("pageCursor") String pageCursor
    );


    /**
     * Start following the remote social user.
     *
     * @param userID server user follower
     * @return basic server acknowledge information for following information
     */
    @POST("user/v3/follow/{userID}")
    Call<MXResponseSimpleData> follow(
        @Path("userID") Long userID
    );


    /**
     * Stop following a remote social user.
     *
     * @param userID server user to just unfollow
     * @return basic server acknowledge information for unfollowing information
     */
    @POST("user/v3/cancelFollow/{userID}")
    Call<MXResponseSimpleData> cancelFollow(
        @Path("userID") Long userID
    );


    /**
     * Update the messaging token used by the push notification system.
     *
     * @param firebaseToken target updating information
     * @return basic success or fail from the server
     */
    @POST("user/v3/updateMessagingToken/{token}")
    Call<MXResponseSimpleData> updateMessagingToken(
        @Path("token") String firebaseToken
    );


    /**
     * List the notifications of the user.
     *
     * @param pageCursor pagination control
     * @param readAll whether all notifications should be marked as read
     * @return the list of notifications
     */
    @POST("user/v3/listNotifications/{pageCursor}/{readAll}")
    Call<MXResponseNotifications> listNotifications(
        @Path("pageCursor") String pageCursor,
        @Path("readAll") Boolean readAll
    );


    /**
     * Mark a single notification as read
     *
     * @param notificationId target notification to be read
     * @return basic server acknowledge information
     */
    @POST("user/v3/readNotification/{notificationId}")
    Call<MXResponseAction> readNotification(
        @Path("notificationId") Long notificationId
    );


    /**
     * Access the server ranking cursor returning the ranking amount based on the ranking type
     *
     * @param model category of the ranking
     * @param pageCursor pagination control
     * @return list of profiles to be solved to the user application
     */
    @POST("user/v3/listRanking/{nextPageCursor}")
    Call<MXResponseRanking> listRanking(
        @Body MXChallengeCategoryModel model,
        @Path("nextPageCursor") String pageCursor
    );


    /**
     * Access the server static terms to be posted in the application on the main settings.
     *
     * @return basic object containing some text information
     */
    @POST("user/v3/retrieveTerms")
    Call<MXResponseSimpleData> retrieveTerms();


    /**
     * Access the server static policy to be posted in the application on the main settings.
     *
     * @return basic object containing some text information
     */
    @POST("user/v3/retrievePolicy")
    Call<MXResponseSimpleData> retrievePolicy();


    /**
     * Retrieve the ranking setup.
     *
     * @return some usable information about the server ranking information handling
     */
    @POST("user/v3/retrieveRankingSetup")
    Call<MXResponseRankingSetup> retrieveRankingSetup();

    /**
     * Retrieve the notifications status.
     *
     * @return some usable information about the server notification information handling
     */
    @POST("user/v3/retrieveNotificationsStatus")
    Call<MXResponseNotificationsStatus> retrieveNotificationsStatus();


    /**
     * Retrieve the friends setup.
     *
     * @return some usable information about the server friends system
     */
    @POST("user/v3/retrieveFriendsSetup")
    Call<MXResponseFriendsSetup> retrieveFriendsSetup();


    /**
     * List the friends of the user from the given network users.
     *
     * @param object network users to look up
     * @param myIdentification identification of the requesting user
     * @param nextPageCursor next page data range
     * @return the list of friends
     */
    @POST("user/v3/listFriends/{myIdentification}/{nextPageCursor}")
    Call<MXResponseFriends> listFriends(
        @Body MXRequestNetworkUsers object,
        @Path("myIdentification") String myIdentification,
        @Path("nextPageCursor") String nextPageCursor
    );


    /**
     * Delete the account of the user.
     *
     * @return some structure acknowledge information from the delete account process
     */
    @POST("user/v3/deleteAccount")
    Call<MXResponseSimpleData> deleteAccount();


    /**
     * Retrieve the credentials of the Twitter account
     *
     * @param includeEntities parse values or just solve basic
     * @param skipStatus solve status
     * @param includeEmail whether the email should be included
     * @return a json containing the account information
     */
    @GET("1.1/account/verify_credentials.json")
    Call<JsonObject> getTwitterCredentials(
        @Query("include_entities") boolean includeEntities,
        @Query("skip_status") boolean skipStatus,
        @Query("include_email") boolean includeEmail
    );


    /**
     * Solve the information about target friends for the user Twitter configuration
     *
     * @param cursor information target cursor being solved to the friend system
     * @param count maximum of element being solved
     * @return a json containing the friends information
     */
    @GET("1.1/friends/list.json")
    Call<JsonObject> getFriendsFromTwitter(
        @Query("cursor") String cursor,
        @Query("count") Integer count
    );

}
