/*
 * Stores challenge media rows keyed directly by the remote id and merges remote media models into
 * them, filling defaults for missing numbers.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXChallengeMediaModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXChallengeMedia;

import io.objectbox.Box;

public class MXChallengeMediaDao {
    private static Box<MXChallengeMedia> getBox() {
        return ObjectBox.get().boxFor(MXChallengeMedia.class);
    }

    public static long put(MXChallengeMedia object) {
        return getBox().put(object);
    }

    /**
     * Removes only this media row.
     */
    public static void delete(MXChallengeMedia object) {
        getBox().remove(object);
    }

    /**
     * The remote id is the local id, so an existing row is overwritten rather than duplicated.
     */
    public static MXChallengeMedia save(@NonNull MXChallengeMediaModel remoteObject) {
        MXChallengeMedia object = getBox().get(remoteObject.getId());

        if (object == null) {
            object = new MXChallengeMedia();
            object.setId(remoteObject.getId());
        }

        // Defaults: a missing type becomes 1 and a missing width, height or aspect ratio becomes
        // 0; a remote item with only a URL is stored as type 1 with size 0 by 0.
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
