/*
 * Lists the current user's friends through the Facebook Graph API and returns their ids through
 * FacebookCallback, optionally keeping only those whose email or name starts with a search tag.
 * Every token check reads the SDK's current access token. Listing throws MXInvalidTokenException,
 * tagged with the Facebook network id, before any request when the token is missing or expired.
 * Otherwise the request runs asynchronously, and the callback also receives a request for the next
 * page.
 */
package com.jd.maxplore.util;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.jd.maxplore.common.exception.MXInvalidTokenException;
import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SocialFacebookUtil {

    public static void listAuthorisedFriends(FacebookCallback callback) throws MXInvalidTokenException {
        listFriends(null, callback);
    }

    public static void searchAuthorisedFriends(String searchTag, FacebookCallback callback) throws MXInvalidTokenException {
        listFriends(searchTag, callback);
    }

    private static void listFriends(String searchTag, final FacebookCallback callback) throws MXInvalidTokenException {

        // Thrown synchronously, so callers must handle the missing-token case themselves, since no
        // callback will follow.
        if (!hasValidToken()) {
            MXAvailableSocialNetworkModel socialNetworkModel = new MXAvailableSocialNetworkModel();
            socialNetworkModel.setId(EnumUtil.MXSocialNetwork.FACEBOOK.value);
            throw new MXInvalidTokenException(socialNetworkModel);
        }

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        GraphRequest graphRequest = GraphRequest.newMyFriendsRequest(accessToken, (array, response) -> {

            if (array != null && array.length() != 0) {
                List<String> friendList = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);

                        // A null tag keeps every friend; otherwise the match is a case-sensitive
                        // prefix test on email or name, and an entry that fails to parse is logged
                        // and skipped.
                        if (searchTag == null
                                || (object.has("email") && object.getString("email").startsWith(searchTag))
                                || (object.has("name") && object.getString("name").startsWith(searchTag)))
                            friendList.add(object.getString("id"));
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }

                // The next-page request is null when no further page exists; executing it fetches
                // the next page of up to 30.
                if (callback != null)
                    callback.onFriendsResponse(friendList, response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT));
            } else {
                // A null or empty array gives an empty list and no next-page request.
                if (callback != null)
                    callback.onFriendsResponse(new ArrayList<>(), null);
            }
        });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,installed,email,picture.type(large)");
        // At most 30 friends are returned per page.
        parameters.putInt("limit", 30);

        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }

    public static String getMyId() {
        if (hasValidToken()) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            return accessToken.getUserId();
        }

        // Returns an empty string when no valid token exists.
        return "";
    }

    public static boolean hasValidToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return (accessToken != null && !accessToken.isExpired());
    }

    /**
     * Not the negation of hasValidToken: with no token at all, both methods return false.
     */
    public static boolean hasExpiredToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return (accessToken != null && accessToken.isExpired());
    }

    public interface FacebookCallback {
        void onFriendsResponse(List<String> friendList, GraphRequest nextPageRequest);
    }
}
