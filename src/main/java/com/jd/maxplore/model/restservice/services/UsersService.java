package com.jd.maxplore.model.restservice.services;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel;
import com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.request.MXRequestNetworkUsers;
import com.jd.maxplore.model.restservice.request.MXRequestUpdateUser;
import com.jd.maxplore.model.restservice.response.MXResponseAction;
import com.jd.maxplore.model.restservice.response.MXResponseFriends;
import com.jd.maxplore.model.restservice.response.MXResponseFriendsSetup;
import com.jd.maxplore.model.restservice.response.MXResponseRanking;
import com.jd.maxplore.model.restservice.response.MXResponseRankingSetup;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork;
import com.jd.maxplore.model.restservice.response.MXResponseStatistics;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.model.restservice.response.MXResponseUsers;
import com.jd.maxplore.model.restservice.services.endpoints.UserServiceEndPoint;
import com.jd.maxplore.util.EnumUtil;

/**
 * There are two kinds of call here. The two logins overwrite the inherited credential fields and
 * skip validateRequestWithToken. Every other call validates inside the try before calling
 * UserServiceEndPoint.
 */
public class UsersService extends MaxploreRestService {

    /**
     * Login using Google credentials.
     *
     * @param accessToken Google access token.
     * @param callback    Service's response callback.
     */
    public void loginWithGoogle(String accessToken, final ResponseCallback<MXResponseUserProfile> callback) {

        Crashlytics.setString("last_rest_called","loginWithGoogle");

        // The inherited token, tokenType and userId are overwritten before the call. They are not
        // restored if the call fails, so a failed login still replaces the earlier values.
        token = accessToken;
        tokenType = EnumUtil.MXLoginType.GOOGLE.value;
        // userId is reset to 0L; nothing in this method sets it from the response.
        userId = 0L;

        try {
            // No validateRequestWithToken here, unlike every other call in these services. The
            // extra false argument is passed only by the two login calls.
            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .loginWithGoogle(), callback, false);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseUserProfile(), callback);
        }
    }

    /**
     * Login using Facebook credentials.
     *
     * @param accessToken Facebook access token.
     * @param callback    Service's response callback.
     */
    public void loginWithFacebook(String accessToken, final ResponseCallback<MXResponseUserProfile> callback) {

        Crashlytics.setString("last_rest_called","loginWithFacebook");

        // Keep these assignments ahead of callEndPoint, as in loginWithGoogle, so both login paths
        // set the same fields in the same order.
        token = accessToken;
        tokenType = EnumUtil.MXLoginType.FACEBOOK.value;
        userId = 0L;
        try {
            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .loginWithFacebook(), callback, false);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseUserProfile(), callback);
        }
    }

    /**
     * Updates user's messaging token.
     *
     * @param messagingToken New messaging token.
     * @param callback       Service's response callback.
     */
    public void updateMessagingToken(String messagingToken,
                                     final ResponseCallback<MXResponseSimpleData> callback) {
        Crashlytics.setString("last_rest_called","updateMessagingToken");

        try {
            // Unlike the logins, this call validates first. messagingToken is a separate value
            // from the inherited token field.
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .updateMessagingToken(messagingToken), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseSimpleData(), callback);
        }
    }


    /* FOLLOWERS services */

    /**
     * Gets a list of followers for a targeted user.
     *
     * @param userId   Id of targeted user.
     * @param cursor   Pagination cursor for next results.
     * @param callback Service's response callback.
     */
    public void listFollowers(Long userId, String cursor,
                              final ResponseCallback<MXResponseUsers> callback) {
        Crashlytics.setString("last_rest_called","listFollowers");

        try {
            validateRequestWithToken();

            // Here userId is the parameter, which shadows the inherited userId field that the
            // logins reset. The field is neither read nor changed by this call.
            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .listFollowers(userId, cursor), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseUsers(), callback);
        }
    }

    /**
     * Gets the list of users that targeted user is following.
     *
     * @param userId   Id of targeted user.
     * @param cursor   Pagination cursor for next results.
     * @param callback Service's response callback.
     */
    public void listFollowing(Long userId, String cursor,
                              final ResponseCallback<MXResponseUsers> callback) {

        Crashlytics.setString("last_rest_called","listFollowing");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .listFollowing(userId, cursor), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseUsers(), callback);
        }
    }

    /**
     * Retrieves friends setup information.
     *
     * @param callback Service's response callback.
     */
    public void retrieveFriendsSetup(final ResponseCallback<MXResponseFriendsSetup> callback) {
        Crashlytics.setString("last_rest_called","retrieveFriendsSetup");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .retrieveFriendsSetup(), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFriendsSetup(), callback);
        }
    }

    /**
     * Gets a list of network's user profiles.
     *
     * @param users    List of network user's profile IDs.
     * @param callback Service's response callback.
     */
    public void listFriends(MXRequestNetworkUsers users, String search, String lastUserCategoryId, final ResponseCallback<MXResponseFriends> callback) {

        Crashlytics.setString("last_rest_called","listFriends");

        try {
            validateRequestWithToken();

            // search and lastUserCategoryId go to the endpoint as given, after users.
            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .listFriends(users, search, lastUserCategoryId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseFriends(), callback);
        }
    }

    /**
     * Searches users.
     *
     * @param search   Search criteria.
     * @param callback Service's response callback.
     */
    public void searchUsers(String search, final ResponseCallback<MXResponseUsers> callback) {
        Crashlytics.setString("last_rest_called","searchUsers");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .searchUsers(search), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseUsers(), callback);
        }
    }

    /* RANKING services */

    /**
     * Retrieves available ranking categories.
     *
     * @param callback Service's response callback.
     */
    public void retrieveRankingSetup(final ResponseCallback<MXResponseRankingSetup> callback){
        Crashlytics.setString("last_rest_called","retrieveRankingSetup");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .retrieveRankingSetup(), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseRankingSetup(), callback);
        }
    }

    /**
     * Gets a ranking.
     *
     * @param period Ranking's period.
     * @param category Ranking's category.
     * @param callback Service's response callback.
     */
    public void listRanking(String period, MXChallengeCategoryModel category, final ResponseCallback<MXResponseRanking> callback) {
        Crashlytics.setString("last_rest_called","listRanking");

        try {
            validateRequestWithToken();

            // The endpoint takes category before period, the reverse of this method's parameter
            // order.
            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .listRanking(category, period), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseRanking(), callback);
        }
    }

    /* USER services */

    /**
     * Retrieves upload URL for profile pictures.
     *
     * @param callback Service's response callback.
     */
    public void retrieveUploadURLProfilePicture(final ResponseCallback<MXResponseSimpleData> callback) {
        Crashlytics.setString("last_rest_called","retrieveUploadURLProfilePicture");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .retrieveUploadURLProfilePicture(), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseSimpleData(), callback);
        }
    }

    /**
     * Retrieves user's profile information.
     *
     * @param userId   Id of targeted user.
     * @param callback Service's response callback.
     */
    public void retrieveUserProfile(Long userId,
                                    final ResponseCallback<MXResponseUserProfile> callback) {
        Crashlytics.setString("last_rest_called","retrieveUserProfile");

        try {
            validateRequestWithToken();

            // The parameter userId shadows the inherited field, as in listFollowers.
            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .retrieveUserProfile(userId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseUserProfile(), callback);
        }
    }

    /**
     * Retrieves user's statistics.
     *
     * @param userId   Id of targeted user.
     * @param callback Service's response callback.
     */
    public void retrieveUserStatistics(Long userId,
                                       final ResponseCallback<MXResponseStatistics> callback) {
        Crashlytics.setString("last_rest_called","retrieveUserStatistics");

        try {
            validateRequestWithToken();

            // This uses the parameter userId, not the inherited field.
            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .retrieveUserStatistics(userId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseStatistics(), callback);
        }
    }

    /**
     * Update user's profile information.
     *
     * @param user     User that is being updated.
     * @param callback Service's response callback.
     */
    public void updateUser(MXRequestUpdateUser user,
                           final ResponseCallback<MXResponseAction> callback){

        Crashlytics.setString("last_rest_called","updateUser");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .updateUser(user), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseAction(), callback);
        }
    }

    /* SOCIAL NETWORK services */

    /**
     * Retrieves user's social network profiles.
     *
     * @param callback Service's response callback.
     */
    public void retrieveSocialNetworks(final ResponseCallback<MXResponseSocialNetwork> callback) {

        Crashlytics.setString("last_rest_called","retrieveSocialNetworks");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .retrieveSocialNetworks(), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseSocialNetwork(), callback);
        }
    }

    /**
     * Saves a social network profile.
     *
     * @param socialNetwork Social network profile to be saved.
     * @param callback      Service's response callback.
     */
    public void saveSocialNetwork(MXSocialNetworkModel socialNetwork,
                                  final ResponseCallback<MXResponseSocialNetwork> callback) {

        Crashlytics.setString("last_rest_called","saveSocialNetwork");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .saveSocialNetwork(socialNetwork), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseSocialNetwork(), callback);
        }
    }

    /* NETWORK services */

    /**
     * Follows a user.
     *
     * @param userId   User to be followed.
     * @param callback Service's response callback.
     */
    public void follow(Long userId, final ResponseCallback<MXResponseSimpleData> callback) {
        Crashlytics.setString("last_rest_called","follow");

        try {
            validateRequestWithToken();

            // follow and cancelFollow reply with MXResponseSimpleData, not MXResponseAction. Keep
            // the empty response in the catch of the same type.
            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .follow(userId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseSimpleData(), callback);
        }
    }

    /**
     * Cancels a following relationship.
     *
     * @param userId   Id of user to be removed.
     * @param callback Service's response callback.
     */
    public void cancelFollow(Long userId, final ResponseCallback<MXResponseSimpleData> callback) {
        Crashlytics.setString("last_rest_called","cancelFollow");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .cancelFollow(userId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseSimpleData(), callback);
        }
    }

    /**
     * Deletes user's account.
     *
     * @param callback Service's response callback.
     */
    public void deleteAccount(final ResponseCallback<MXResponseSimpleData> callback) {
        Crashlytics.setString("last_rest_called","deleteAccount");

        try {
            validateRequestWithToken();

            // This sends no ids, and the method leaves the inherited token fields untouched.
            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .deleteAccount(), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseSimpleData(), callback);
        }
    }

}
