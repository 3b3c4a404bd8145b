/*
 * Wraps Firebase calls for the app version check, the terms version check and the messaging token
 * reset. Both checks set local defaults, fetch Remote Config with a one-hour cache, activate what
 * arrived and pass a version number and a force flag to the caller's callback from the task's
 * completion listener. Token reset deletes the instance ID on a background thread and then, if
 * asked, requests a new token on the main thread.
 */
package com.jd.maxplore.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MaxploreFirebase {

    /**
     * Returns at once, because the deletion runs in an AsyncTask; with refresh true, a new token
     * is requested only after the deletion has finished.
     */
    public static void deleteMessagingToken(boolean refresh) {
        new MessageTokenTask(refresh).execute();
    }

    public static void checkForUpdates(String identifier, String forceUpdate, UpdatesCheckCallback callback) {
        final Map<String, Object> defaults = new HashMap<>();

        // getLong and getBoolean return these defaults for keys the fetched config lacks, so a
        // successful fetch without these keys reports 80 and no forced update.
        defaults.put(identifier, 80);
        defaults.put(forceUpdate, false);

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(defaults);

        long cacheExpiration = 3600; // 1 hour in seconds
        // Developer mode was switched off just above, so this branch is not taken and the fetch
        // keeps the one-hour cache; a repeat fetch within that hour can be answered from cache.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
            cacheExpiration = 0;

        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(task -> {
            // On failure the callback is not called at all, unlike the terms check.
            if (task.isSuccessful()) {
                remoteConfig.activateFetched();
                if (callback != null)
                    callback.onNewVersionCodeRetrieved(remoteConfig.getLong(identifier), remoteConfig.getBoolean(forceUpdate));
            }
        });
    }

    public static void checkForTermsUpdates(String identifier, UpdatesCheckCallback callback) {
        final Map<String, Object> defaults = new HashMap<>();

        // The default is the terms version stored on the device, so when the remote key is missing
        // the callback gets the version the user already has.
        defaults.put(identifier, MaxplorePreferences.getTermsVersion());

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(defaults);

        long cacheExpiration = 3600; // 1 hour in seconds
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
            cacheExpiration = 0;

        // Both branches report forceUpdate true; on failure getLong returns the last activated
        // value or, if there is none, the stored terms version.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                remoteConfig.activateFetched();
                if (callback != null)
                    callback.onNewVersionCodeRetrieved(remoteConfig.getLong(identifier), true);
            } else {
                // In case of error, force update of terms
                if (callback != null)
                    callback.onNewVersionCodeRetrieved(remoteConfig.getLong(identifier), true);
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private static class MessageTokenTask extends AsyncTask<Void, Void, Void> {

        private boolean refreshToken;

        private MessageTokenTask(boolean refresh) {
            this.refreshToken = refresh;
        }

        /**
         * deleteInstanceId blocks on network I/O, so it has to stay off the main thread; an
         * IOException is only logged, and onPostExecute still runs afterwards.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after the deletion; getToken starts creating a new ID and
            // token, and its return value is ignored here.
            if (refreshToken)
                FirebaseInstanceId.getInstance().getToken();
        }
    }

    /**
     * versionCode comes from getLong, so the callers above never pass null.
     */
    public interface UpdatesCheckCallback {
        void onNewVersionCodeRetrieved(Long versionCode, boolean forceUpdate);
    }
}
