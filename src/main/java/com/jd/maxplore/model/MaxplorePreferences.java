/*
 * Stores app settings and flags as key/value pairs in one private SharedPreferences file, with a
 * static getter and setter for each. Setters write with apply, so getters see the new value at
 * once while the disk write happens in the background. Getters supply what a fresh install sees:
 * notification toggles and keep-upload flags read true, logged-out reads true, terms accepted,
 * FFmpeg availability and the refresh flags read false, the terms version reads 1, and the unread
 * count, last notification id and language position read 0. Setting the unread count also updates
 * the launcher icon badge.
 */
package com.jd.maxplore.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jd.maxplore.MaxploreApp;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MaxplorePreferences {
    private static final String TERMS_AND_POLICY_ACCEPTED = "TERMS_AND_POLICY_ACCEPTED";
    private static final String TERMS_AND_POLICY_VERSION = "TERMS_AND_POLICY_VERSION";
    private static final String LOGGED_OUT = "LOGGED_OUT";
    /**
     * Public keys let other code refer to the same stored entries by name; changing a key string
     * leaves any value saved under the old string unread.
     */
    public static final String APP_SELECTED_LANGUAGE_POSITION = "APP_SELECTED_LANGUAGE_POSITION";
    private static final String FFMPEG_AVAILABILITY = "FFMPEG_AVAILABILITY";
    private static final String LAST_NOTIFICATION_ID = "LAST_NOTIFICATION_ID";
    public static final String NOTIFY_ME_NEW_LIKE = "NOTIFY_ME_NEW_LIKE";
    public static final String NOTIFY_ME_NEW_COMMENT = "NOTIFY_ME_NEW_COMMENT";
    public static final String NOTIFY_ME_NEW_FOLLOWER = "NOTIFY_ME_NEW_FOLLOWER";
    public static final String NOTIFY_ME_NEW_CHALLENGE = "NOTIFY_ME_NEW_CHALLENGE";
    public static final String NOTIFY_ME_NEW_RANKING_POSITION = "NOTIFY_ME_NEW_RANKING_POSITION";
    public static final String UNREAD_NOTIFICATIONS = "UNREAD_NOTIFICATIONS";
    private static final String KEEP_UPLOADED_PICTURE = "KEEP_UPLOADED_PICTURE";
    private static final String KEEP_UPLOADED_VIDEO = "KEEP_UPLOADED_VIDEO";
    private static final String REFRESH_PROFILE = "REFRESH_PROFILE";
    private static final String REFRESH_HOME = "REFRESH_HOME";
    private static final String REFRESH_MAIN_MAP = "REFRESH_MAIN_MAP";

    /**
     * Looked up on every call through the application instance, so MaxploreApp must exist before
     * any getter or setter runs; Android caches the SharedPreferences object per file name, so
     * each lookup returns the same object.
     */
    private static SharedPreferences getPreferences() {
        return MaxploreApp.getInstance().getSharedPreferences(
                "MaxploreApp",
                Context.MODE_PRIVATE);
    }

    public static void setKeepUploadedPicture(boolean value) {
        // apply reports no write failure to the caller.
        getPreferences().edit().putBoolean(KEEP_UPLOADED_PICTURE, value).apply();
    }

    public static void setKeepUploadedVideo(boolean value) {
        getPreferences().edit().putBoolean(KEEP_UPLOADED_VIDEO, value).apply();
    }

    public static boolean getKeepUploadedPicture() {
        return getPreferences().getBoolean(KEEP_UPLOADED_PICTURE, true);
    }

    public static boolean getKeepUploadedVideo() {
        return getPreferences().getBoolean(KEEP_UPLOADED_VIDEO, true);
    }

    public static void setNotificationNewLike(boolean value) {
        getPreferences().edit().putBoolean(NOTIFY_ME_NEW_LIKE, value).apply();
    }

    public static boolean getNotificationNewLike() {
        return getPreferences().getBoolean(NOTIFY_ME_NEW_LIKE, true);
    }

    public static void setNotificationNewComment(boolean value) {
        getPreferences().edit().putBoolean(NOTIFY_ME_NEW_COMMENT, value).apply();
    }

    public static boolean getNotificationNewComment() {
        return getPreferences().getBoolean(NOTIFY_ME_NEW_COMMENT, true);
    }

    public static void setNotificationNewFollower(boolean value) {
        getPreferences().edit().putBoolean(NOTIFY_ME_NEW_FOLLOWER, value).apply();
    }

    public static boolean getNotificationNewFollower() {
        return getPreferences().getBoolean(NOTIFY_ME_NEW_FOLLOWER, true);
    }

    public static void setNotificationNewChallenge(boolean value) {
        getPreferences().edit().putBoolean(NOTIFY_ME_NEW_CHALLENGE, value).apply();
    }

    public static boolean getNotificationNewChallenge() {
        return getPreferences().getBoolean(NOTIFY_ME_NEW_CHALLENGE, true);
    }

    public static void setNotificationRankingPosition(boolean value) {
        getPreferences().edit().putBoolean(NOTIFY_ME_NEW_RANKING_POSITION, value).apply();
    }

    public static boolean getNotificationRankingPosition() {
        return getPreferences().getBoolean(NOTIFY_ME_NEW_RANKING_POSITION, true);
    }

    public static void setLoggedOut(boolean value) {
        getPreferences().edit().putBoolean(LOGGED_OUT, value).apply();
    }

    /**
     * The expired-token handlers in the data source and repository check this flag and set it, so
     * only the first expired token while logged in is reported.
     */
    public static boolean getLoggedOut() {
        return getPreferences().getBoolean(LOGGED_OUT, true);
    }

    public static void setTermsAccepted(boolean value) {
        getPreferences().edit().putBoolean(TERMS_AND_POLICY_ACCEPTED, value).apply();
    }

    public static boolean getTermsAccepted() {
        return getPreferences().getBoolean(TERMS_AND_POLICY_ACCEPTED, false);
    }

    public static int getTermsVersion() {
        // Also used as the Remote Config default in the terms check, so when the remote key is
        // missing that check reports the version stored here.
        return getPreferences().getInt(TERMS_AND_POLICY_VERSION, 1);
    }

    public static void setTermsVersion(int value) {
        getPreferences().edit().putInt(TERMS_AND_POLICY_VERSION, value).apply();
    }

    public static void setSelectedLanguagePosition(int value) {
        getPreferences().edit().putInt(APP_SELECTED_LANGUAGE_POSITION, value).apply();
    }

    public static int getSelectedLanguagePosition() {
        return getPreferences().getInt(APP_SELECTED_LANGUAGE_POSITION, 0);
    }

    public static void setIsFFMPegAvailable(boolean value) {
        getPreferences().edit().putBoolean(FFMPEG_AVAILABILITY, value).apply();
    }

    public static boolean isFFMPegAvailable() {
        return getPreferences().getBoolean(FFMPEG_AVAILABILITY, false);
    }

    public static void setUnreadNotifications(int value) {
        getPreferences().edit().putInt(UNREAD_NOTIFICATIONS, value).apply();
        // The badge takes the argument rather than a value read back from storage, so the badge
        // and the stored count match even before the write reaches disk.
        ShortcutBadger.applyCount(MaxploreApp.getInstance(), value);
    }

    public static int getUnreadNotifications() {
        return getPreferences().getInt(UNREAD_NOTIFICATIONS, 0);
    }

    public static void setLastNotificationId(int value) {
        getPreferences().edit().putInt(LAST_NOTIFICATION_ID, value).apply();
    }

    public static int getLastNotificationId() {
        return getPreferences().getInt(LAST_NOTIFICATION_ID, 0);
    }

    public static void setRefreshProfile(boolean value) {
        // The refresh flags stay set until a later call writes false; reading them does not clear
        // them.
        getPreferences().edit().putBoolean(REFRESH_PROFILE, value).apply();
    }

    public static boolean getRefreshProfile() {
        return getPreferences().getBoolean(REFRESH_PROFILE, false);
    }

    public static void setRefreshHome(boolean value) {
        getPreferences().edit().putBoolean(REFRESH_HOME, value).apply();
    }

    public static boolean getRefreshHome() {
        return getPreferences().getBoolean(REFRESH_HOME, false);
    }

    public static void setRefreshMainMap(boolean value) {
        getPreferences().edit().putBoolean(REFRESH_MAIN_MAP, value).apply();
    }

    public static boolean getRefreshMainMap() {
        return getPreferences().getBoolean(REFRESH_MAIN_MAP, false);
    }
}
