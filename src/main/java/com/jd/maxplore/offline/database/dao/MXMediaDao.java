/*
 * Stores general media rows keyed directly by the remote id and merges remote media models into
 * them, filling defaults for a missing type and size.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXMediaModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXMedia;

import io.objectbox.Box;

public class MXMediaDao {

    private static Box<MXMedia> getBox() {
        return ObjectBox.get().boxFor(MXMedia.class);
    }

    public static long put(MXMedia object) {
        return getBox().put(object);
    }

    /**
     * Called during post sync so that a removed post does not leave its media row behind.
     */
    public static void delete(MXMedia object) {
        getBox().remove(object);
    }

    /**
     * The remote id is the local id, so repeated saves of one media item update a single row.
     */
    public static MXMedia save(@NonNull MXMediaModel remoteObject) {
        MXMedia object = getBox().get(remoteObject.getId());

        if (object == null) {
            object = new MXMedia();
            object.setId(remoteObject.getId());
        }

        // A missing type becomes 1 and a missing width, height or aspect ratio becomes 0.
        object.setType(remoteObject.getType() == null ? 1 : remoteObject.getType());
        object.setUrl(remoteObject.getUrl());
        object.setThumbUrl(remoteObject.getThumbUrl());
        object.setWidth(remoteObject.getWidth() == null ? 0 : remoteObject.getWidth());
        object.setHeight(remoteObject.getHeight() == null ? 0 : remoteObject.getHeight());
        object.setAspectRatio(remoteObject.getAspectRatio() == null ? 0 : remoteObject.getAspectRatio());
        put(object);
        return object;
    }
}
