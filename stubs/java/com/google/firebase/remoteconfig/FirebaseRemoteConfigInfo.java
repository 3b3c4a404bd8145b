package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's info (not served): the settings in use.
 */
public interface FirebaseRemoteConfigInfo {

    FirebaseRemoteConfigSettings getConfigSettings();
}
