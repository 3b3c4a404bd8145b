package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (not served): there is no config server, so a fetch
 * completes successfully with nothing new and every value is the default the app set.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        final FirebaseRemoteConfigSettings current = settings;
        return () -> current;
    }

    /**
     * Replaces all defaults. Values are kept as strings, as the service keeps them, and are
     * converted when read.
     */
    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet())
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
    }

    /**
     * Completes on the main thread, like a fetch that found no newer config.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /**
     * The fetched config holds no values, so after activation the defaults still answer.
     */
    public boolean activateFetched() {
        return true;
    }

    /**
     * Returns 0 when the key has no value or the value is not a number.
     */
    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(defaults.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns false when the key has no value; "true", "1", "yes" and "on" read as true.
     */
    public synchronized boolean getBoolean(String key) {
        String value = defaults.get(key);
        return value != null && value.toLowerCase().matches("true|1|yes|on");
    }
}
