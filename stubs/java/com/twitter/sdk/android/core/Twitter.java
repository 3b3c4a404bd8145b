package com.twitter.sdk.android.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Twitter Kit's entry point (sign-in service, not served): there is no Twitter
 * service to configure, so initialising is only logged.
 */
public class Twitter {

    public static void initialize(Context context) {
        Log.i("Twitter", "initialised for " + context.getPackageName());
    }
}
