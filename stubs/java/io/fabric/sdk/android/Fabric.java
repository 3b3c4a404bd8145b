package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric (the kit loader of Crashlytics, not served): starting the kits is only
 * logged, as there is no reporting service to connect to.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
        for (Object kit : kits)
            Log.i("Fabric", "initialised " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
    }
}
