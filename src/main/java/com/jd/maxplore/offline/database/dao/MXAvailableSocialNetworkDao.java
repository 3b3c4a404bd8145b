/*
 * Static helpers that read and write MXAvailableSocialNetwork rows in the shared ObjectBox store,
 * looked up by numeric id or by name. save merges a remote model into the matching local row, or
 * into a new one, and writes it.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXAvailableSocialNetwork;
import com.jd.maxplore.offline.database.entity.MXAvailableSocialNetwork_;

import io.objectbox.Box;

public class MXAvailableSocialNetworkDao {
    /**
     * Fetches the box from the store on every call, so ObjectBox.get() must already return an open
     * store.
     */
    private static Box<MXAvailableSocialNetwork> getBox() {
        return ObjectBox.get().boxFor(MXAvailableSocialNetwork.class);
    }

    public static long put(MXAvailableSocialNetwork object) {
        return getBox().put(object);
    }

    public static MXAvailableSocialNetwork get(long id) {
        return getBox().get(id);
    }

    /**
     * Returns the first row whose name matches, or null when none does.
     */
    public static MXAvailableSocialNetwork get(String name) {
        return getBox().query().equal(MXAvailableSocialNetwork_.name, name).build().findFirst();
    }

    public static MXAvailableSocialNetwork save(@NonNull MXAvailableSocialNetworkModel remoteObject) {
        // existing entry should have the same id and name
        MXAvailableSocialNetwork object = get(remoteObject.getId());

        // With no row for that id, a new row is created and its name is taken from the remote id;
        // the common name is copied in both cases before the row is put.
        if (object == null) {
            object = new MXAvailableSocialNetwork();
            object.setName(remoteObject.getId());
        }

        object.setCommonName(remoteObject.getCommonName());
        put(object);
        return object;
    }
}
