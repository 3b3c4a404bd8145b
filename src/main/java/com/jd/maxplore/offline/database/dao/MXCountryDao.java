/*
 * Stores countries keyed by the remote string id kept in uid and merges remote country models into
 * them, including an optional user media row saved through MXMediaDao. The userId passed to save
 * is written onto the row, and the two-argument get finds a row by uid and user together.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXCountry;
import com.jd.maxplore.offline.database.entity.MXCountry_;
import com.jd.maxplore.offline.database.entity.MXMedia;

import io.objectbox.Box;

public class MXCountryDao {
    private static Box<MXCountry> getBox() {
        return ObjectBox.get().boxFor(MXCountry.class);
    }

    public static long put(MXCountry object) {
        return getBox().put(object);
    }

    public static MXCountry get(String uid) {
        return getBox().query().equal(MXCountry_.uid, uid).build().findUnique();
    }

    /**
     * Matches uid and userId together; null when nothing matches, and an exception when several
     * rows do.
     */
    public static MXCountry get(String uid, long userId) {
        return getBox().query().equal(MXCountry_.uid, uid).and().equal(MXCountry_.userId, userId).build().findUnique();
    }

    /**
     * The lookup uses uid alone, so a row stored earlier for the same uid is reused and its userId
     * overwritten; for example, a row saved with userId 5 holds userId 0 after save(m, 0).
     */
    public static MXCountry save(@NonNull MXCountryModel remoteObject, long userId) {
        MXCountry object = get(remoteObject.getId());

        if (object == null) {
            object = new MXCountry();
            object.setUid(remoteObject.getId());
        }

        object.setColor(remoteObject.getColor());
        object.setDonePercentage(remoteObject.getDonePercentage());
        // Nullable counts, percentages and the visited flag default to 0 or false; color, done
        // percentage, motto, name and score are copied as given.
        object.setMaxScore(remoteObject.getMaxScore() == null ? 0 : remoteObject.getMaxScore());
        object.setMotto(remoteObject.getMotto());
        object.setName(remoteObject.getName());
        object.setUserId(userId);
        object.setScore(remoteObject.getScore());
        object.setTotalChallenges(remoteObject.getTotalChallenges() == null ? 0 : remoteObject.getTotalChallenges());
        object.setTotalDoneChallenges(remoteObject.getTotalDoneChallenges() == null ? 0 : remoteObject.getTotalDoneChallenges());
        object.setVisited(remoteObject.getVisited() == null ? false : remoteObject.getVisited());
        object.setWorldPercentage(remoteObject.getWorldPercentage() == null ? 0 : remoteObject.getWorldPercentage());

        // Without user media in the model, an existing row keeps the user media it already had
        // instead of losing it.
        if (remoteObject.getUserMedia() != null) {
            MXMedia mxMedia = MXMediaDao.save(remoteObject.getUserMedia());
            object.setUserMedia(mxMedia);
        }

        put(object);
        return object;
    }
}
