/*
 * Keeps the app configuration as a single MaxploreConfig object, and get reads the object with id
 * 1.
 */
package com.jd.maxplore.offline.database.dao;

import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MaxploreConfig;

import io.objectbox.Box;

public class MaxploreConfigDao {

    private static Box<MaxploreConfig> getBox() {
        return ObjectBox.get().boxFor(MaxploreConfig.class);
    }

    public static void insert(MaxploreConfig maxploreConfig) {
        // Removing all objects first leaves at most the one just put.
        getBox().removeAll();
        update(maxploreConfig);
    }

    public static void update(MaxploreConfig maxploreConfig) {
        getBox().put(maxploreConfig);
    }

    public static MaxploreConfig get() {
        return getBox().get((long) 1);
    }
}
