/*
 * Static counters, shared by every registered instance, go up in the start and resume callbacks
 * and down in the stop and pause callbacks; the two queries compare them with zero.
 */
package com.jd.maxplore.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started and resumed activities, so that others can ask whether the app is
 * visible or in the foreground.
 */
public class LifeCycleHandlerUtil implements Application.ActivityLifecycleCallbacks {

    private static int resumed;
    private static int started;

    public static boolean isApplicationVisible() {
        return started > 0;
    }

    /**
     * Android starts and resumes the next activity before it stops the previous one. Switching
     * screens therefore moves resumed through 1, 0, 1 and started through 1, 2, 1, so the app
     * briefly leaves the foreground but stays visible.
     */
    public static boolean isApplicationInForeground() {
        return resumed > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        --resumed;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --started;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
