package com.jd.maxplore.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Helpers for the Activities' fragments.
 */
public class ActivityUtils {

    /**
     * Adds the fragment to the container of the activity.
     */
    public static void attachFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                                @NonNull Fragment fragment, int frameId) {
        attachFragmentToActivity(fragmentManager, fragment, frameId, null);
    }

    /**
     * Adds the fragment to the container of the activity under the tag, so that it can be found
     * again after a recreation.
     */
    public static void attachFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                                @NonNull Fragment fragment, int frameId, String tag) {
        fragmentManager.beginTransaction().add(frameId, fragment, tag).commit();
    }
}
