/*
 * Stores notifications keyed by the remote id and serves them per owner, newest first. prepareSave
 * merges a remote notification into the local row with that id, or into a new one; save writes one
 * row at once, while saveAsync builds a batch on a background thread and writes it with one put.
 * The remote class has the same simple name as the entity, which is why it is written out with its
 * full package.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXNotification;
import com.jd.maxplore.offline.database.entity.MXNotification_;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

public class MXNotificationDao {

    private static Box<MXNotification> getBox() {
        return ObjectBox.get().boxFor(MXNotification.class);
    }

    public static long put(MXNotification object) {
        return getBox().put(object);
    }

    public static void put(List<MXNotification> objects) {
        getBox().put(objects);
    }

    public static MXNotification get(long id) {
        return getBox().get(id);
    }

    /**
     * Keeps rows whose ownerId equals userId, newest date first; the caller runs or observes the
     * returned query.
     */
    public static Query<MXNotification> getQuery(long userId) {
        return getBox()
                .query()
                .equal(MXNotification_.ownerId, userId)
                .orderDesc(MXNotification_.date)
                .build();
    }

    /**
     * Returns at once; the lookups in prepareSave and the final put are not wrapped in one runInTx
     * here, though the batch itself is written by a single put.
     */
    public static void saveAsync(@NonNull List<com.jd.maxplore.model.offlinedatabase.database.MXNotification> remoteObjects) {
        new Thread(() -> {
            List<MXNotification> objects = new ArrayList<>();
            for (com.jd.maxplore.model.offlinedatabase.database.MXNotification remoteObject : remoteObjects) {
                MXNotification object = prepareSave(remoteObject);
                objects.add(object);
            }

            put(objects);
        }).start();
    }

    public static MXNotification save(@NonNull com.jd.maxplore.model.offlinedatabase.database.MXNotification remoteObject) {
        MXNotification object = prepareSave(remoteObject);
        put(object);
        return object;
    }

    /**
     * The remote id is the local id, so a missing row is created under that same id and later
     * saves update it.
     */
    private static MXNotification prepareSave(@NonNull com.jd.maxplore.model.offlinedatabase.database.MXNotification remoteObject) {
        MXNotification object = getBox().get(remoteObject.getId());

        if (object == null) {
            object = new MXNotification();
            object.setId(remoteObject.getId());
        }

        object.setOwnerId(remoteObject.getOwnerId());
        object.setDate(remoteObject.getDate());
        object.setDateTimeZone(remoteObject.getDateTimeZone());
        object.setChallengeCountry(remoteObject.getChallengeCountry());
        object.setComment(remoteObject.getComment());
        object.setImagePostUrl(remoteObject.getImagePostUrl());
        // The nullable ranking position, post id and user id default to 0, so a notification
        // without a post stores postId 0; the read flag, type, dates and text fields are copied as
        // given.
        object.setNewRankingPosition(remoteObject.getNewRankingPosition() == null ? 0 : remoteObject.getNewRankingPosition());
        object.setPostId(remoteObject.getPostId() == null ? 0 : remoteObject.getPostId());
        object.setRead(remoteObject.isRead());
        object.setType(remoteObject.getType());
        object.setUserId(remoteObject.getUserId() == null ? 0 : remoteObject.getUserId());
        object.setUserName(remoteObject.getUserName());
        object.setUserProfilePicture(remoteObject.getUserProfilePicture());

        return object;
    }
}
