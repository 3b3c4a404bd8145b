package com.jd.maxplore.offline.database;

import com.jd.maxplore.MaxploreApp;
import com.jd.maxplore.offline.database.entity.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * Holds the app's ObjectBox store, opened once for the application context.
 */
public class ObjectBox {

    private static BoxStore boxStore;

    public static void init(MaxploreApp app) {
        boxStore = MyObjectBox.builder().androidContext(app.getApplicationContext()).build();
    }

    public static BoxStore get() {
        return boxStore;
    }
}
