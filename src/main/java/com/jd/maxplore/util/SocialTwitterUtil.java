package com.jd.maxplore.util;

import android.os.Handler;
import android.os.Looper;

import com.jd.maxplore.common.exception.MXInvalidTokenException;
import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.List;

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
     * Throws before any request when there is no session, with the model marked as Twitter. The
     * Twitter friends API is not reachable from the app's own services, so a session lists no
     * friends and no next cursor.
     */
    private static void listFriends(String searchTag, String cursor, final TwitterCallback callback) throws MXInvalidTokenException {
        if (!hasValidToken()) {
            MXAvailableSocialNetworkModel socialNetworkModel = new MXAvailableSocialNetworkModel();
            socialNetworkModel.setId(EnumUtil.MXSocialNetwork.TWITTER.value);
            throw new MXInvalidTokenException(socialNetworkModel);
        }

        List<MXUserModel> friends = new ArrayList<>();
        if (callback != null)
            new Handler(Looper.getMainLooper()).post(() -> callback.onFriendsResponse(friends, null));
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

    public interface TwitterCallback {
        void onFriendsResponse(List<MXUserModel> friendList, String nextCursor);
    }
}
