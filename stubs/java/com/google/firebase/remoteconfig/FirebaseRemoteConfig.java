package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (not served): there is no config server. The values
 * published on it are the system properties "firebase.remoteconfig.<key>" (none by default); a
 * fetch completes successfully and activateFetched makes them active. Any other key answers the
 * default the app set.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private static final String PUBLISHED = "firebase.remoteconfig.";

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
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
     * Makes the published values active; they answer before the defaults.
     */
    public synchronized boolean activateFetched() {
        active.clear();
        for (String name : System.getProperties().stringPropertyNames())
            if (name.startsWith(PUBLISHED))
                active.put(name.substring(PUBLISHED.length()), System.getProperty(name));
        return true;
    }

    private String value(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }

    /**
     * Returns 0 when the key has no value or the value is not a number.
     */
    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(value(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns false when the key has no value; "true", "1", "yes" and "on" read as true.
     */
    public synchronized boolean getBoolean(String key) {
        String value = value(key);
        return value != null && value.toLowerCase().matches("true|1|yes|on");
    }
}
