package com.jd.maxplore.util;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jd.maxplore.common.exception.MXInvalidTokenException;
import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel;
import com.jd.maxplore.model.offlinedatabase.database.MXMediaModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.model.restservice.services.endpoints.UserServiceEndPoint;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Twitter session of the device, as {@link SocialFacebookUtil} is for Facebook.
 */
public class SocialTwitterUtil {

    public static void listAuthorisedFriends(String cursor, TwitterCallback callback) throws MXInvalidTokenException {
        listFriends(null, cursor, callback);
    }

    public static void searchAuthorisedFriends(String searchTag, String cursor, TwitterCallback callback) throws MXInvalidTokenException {
        listFriends(searchTag, cursor, callback);
    }

    /**
     * Throws before any request when there is no session, with the model marked as Twitter. A
     * page of the session user's friends comes from Twitter's friends/list; a search keeps those
     * whose name or screen name starts with the tag (case-sensitive). The callback runs on the main
     * thread with a null next cursor on the last page, and a null list when the request fails.
     */
    private static void listFriends(String searchTag, String cursor, final TwitterCallback callback) throws MXInvalidTokenException {
        if (!hasValidToken()) {
            MXAvailableSocialNetworkModel socialNetworkModel = new MXAvailableSocialNetworkModel();
            socialNetworkModel.setId(EnumUtil.MXSocialNetwork.TWITTER.value);
            throw new MXInvalidTokenException(socialNetworkModel);
        }

        new FriendsApiClient(getSession()).getFriendsService().getFriendsFromTwitter(cursor, 200).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null || !response.body().has("users")) {
                    onFailure(call, new IllegalStateException("Twitter answered " + response.code()));
                    return;
                }
                List<MXUserModel> friends = new ArrayList<>();
                for (JsonElement element : response.body().getAsJsonArray("users")) {
                    JsonObject user = element.getAsJsonObject();
                    String name = string(user, "name");
                    String screenName = string(user, "screen_name");
                    if (searchTag != null && !(name != null && name.startsWith(searchTag))
                            && !(screenName != null && screenName.startsWith(searchTag)))
                        continue;

                    // The screen name is what settings saves as the user's Twitter identifier, so
                    // it is the id the app's server knows its users by.
                    MXUserModel friend = new MXUserModel();
                    friend.setTwitterId(screenName);
                    friend.setUsername(screenName);
                    friend.setName(name);
                    MXMediaModel picture = new MXMediaModel();
                    picture.setUrl(string(user, "profile_image_url_https"));
                    friend.setProfilePicture(picture);
                    friends.add(friend);
                }
                String next = string(response.body(), "next_cursor_str");
                if (callback != null)
                    callback.onFriendsResponse(friends, next == null || next.equals("0") ? null : next);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Crashlytics.logException(t);
                if (callback != null)
                    callback.onFriendsResponse(null, null);
            }
        });
    }

    private static String string(JsonObject object, String member) {
        JsonElement value = object.get(member);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * Null when there is no session.
     */
    public static String getMyScreenName() {
        TwitterSession session = getSession();
        return session != null ? session.getUserName() : null;
    }

    public static boolean hasValidToken() {
        TwitterSession session = getSession();
        return session != null && session.getAuthToken() != null && !session.getAuthToken().isExpired();
    }

    private static TwitterSession getSession() {
        return TwitterCore.getInstance().getSessionManager().getActiveSession();
    }

    /**
     * Twitter Kit's way to reach Twitter endpoints it has no service for.
     */
    private static class FriendsApiClient extends TwitterApiClient {

        FriendsApiClient(TwitterSession session) {
            super(session);
        }

        UserServiceEndPoint getFriendsService() {
            return getService(UserServiceEndPoint.class);
        }
    }

    public interface TwitterCallback {
        void onFriendsResponse(List<MXUserModel> friendList, String nextCursor);
    }
}
