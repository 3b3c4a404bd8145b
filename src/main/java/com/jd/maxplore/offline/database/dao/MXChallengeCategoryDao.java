/*
 * Stores challenge categories locally, keyed by the remote string id kept in uid, and converts
 * between the local entity and the remote model. save looks the row up by uid, creates it on a
 * miss, overwrites name and color and writes it; toRemote copies the same three fields back.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXChallengeCategory;
import com.jd.maxplore.offline.database.entity.MXChallengeCategory_;

import io.objectbox.Box;

import java.util.List;

public class MXChallengeCategoryDao {
    private static Box<MXChallengeCategory> getBox() {
        return ObjectBox.get().boxFor(MXChallengeCategory.class);
    }

    public static long put(MXChallengeCategory object) {
        return getBox().put(object);
    }

    public static MXChallengeCategory get(long id) {
        return getBox().get(id);
    }

    /**
     * findUnique returns null when nothing matches and throws when more than one row has this uid,
     * so save depends on uid staying unique.
     */
    public static MXChallengeCategory get(String uid) {
        return getBox().query().equal(MXChallengeCategory_.uid, uid).build().findUnique();
    }

    public static List<MXChallengeCategory> all() {
        return getBox().getAll();
    }

    /**
     * The uid goes back into the remote id, so toRemote(save(m)) carries the same id, name and
     * color as m.
     */
    public static MXChallengeCategoryModel toRemote(@NonNull MXChallengeCategory model) {
        MXChallengeCategoryModel remoteObject = new MXChallengeCategoryModel();
        remoteObject.setId(model.getUid());
        remoteObject.setName(model.getName());
        remoteObject.setColor(model.getColor());
        return remoteObject;
    }

    public static MXChallengeCategory save(@NonNull MXChallengeCategoryModel remoteObject) {
        MXChallengeCategory object = get(remoteObject.getId());

        // A new row gets only its uid here; its local numeric id is left to put.
        if (object == null) {
            object = new MXChallengeCategory();
            object.setUid(remoteObject.getId());
        }

        object.setName(remoteObject.getName());
        object.setColor(remoteObject.getColor());
        put(object);
        return object;
    }
}
