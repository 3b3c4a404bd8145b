/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): the entry point only keeps the access token. */
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static Mapbox instance;
    private final String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        instance = new Mapbox(accessToken);
        return instance;
    }

    public static synchronized String getAccessToken() {
        return instance != null ? instance.accessToken : null;
    }
}
