/*
 * Writes MXNotification objects into the store through three native collect calls in a fixed
 * order. The first passes the four leading strings, the second the remaining strings with the
 * owner, user and post ids and the read flag, and the last the ranking position and date along
 * with the entity id. Only the final call returns the id the record was stored under, and put
 * writes that back into the entity. Property ids are copied from MXNotification_ when the class
 * loads.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for MXNotification. Implements entity and ID/property extraction for the generic DAO.
 */
@SuppressWarnings("unused")
public final class MXNotificationCursor extends Cursor<MXNotification> {
    private static final MXNotification_.MXNotificationIdGetter ID_GETTER = MXNotification_.__ID_GETTER;


    private final static int __ID_type = MXNotification_.type.id;
    private final static int __ID_ownerId = MXNotification_.ownerId.id;
    private final static int __ID_userId = MXNotification_.userId.id;
    private final static int __ID_userName = MXNotification_.userName.id;
    private final static int __ID_userProfilePicture = MXNotification_.userProfilePicture.id;
    private final static int __ID_imagePostUrl = MXNotification_.imagePostUrl.id;
    private final static int __ID_postId = MXNotification_.postId.id;
    private final static int __ID_comment = MXNotification_.comment.id;
    private final static int __ID_challengeCountry = MXNotification_.challengeCountry.id;
    /**
     * MXNotification_.read.id is 11, its index 10 plus one, like the other ids here.
     */
    private final static int __ID_read = MXNotification_.read.id;
    private final static int __ID_date = MXNotification_.date.id;
    private final static int __ID_dateTimeZone = MXNotification_.dateTimeZone.id;
    private final static int __ID_newRankingPosition = MXNotification_.newRankingPosition.id;

    public MXNotificationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MXNotification_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MXNotification entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(MXNotification entity) {
        // Each nullable field gets its property id only when it is non-null; otherwise 0 is passed
        // and that value is skipped.
        String type = entity.getType();
        int __id2 = type != null ? __ID_type : 0;
        String userName = entity.getUserName();
        int __id4 = userName != null ? __ID_userName : 0;
        String userProfilePicture = entity.getUserProfilePicture();
        int __id5 = userProfilePicture != null ? __ID_userProfilePicture : 0;
        String imagePostUrl = entity.getImagePostUrl();
        int __id6 = imagePostUrl != null ? __ID_imagePostUrl : 0;

        // Starts the record, and its id argument is 0 because only the last call carries the
        // entity id.
        collect400000(cursor, 0, 1,
                __id2, type, __id4, userName, __id5, userProfilePicture, __id6, imagePostUrl);

        String comment = entity.getComment();
        int __id7 = comment != null ? __ID_comment : 0;
        String challengeCountry = entity.getChallengeCountry();
        int __id8 = challengeCountry != null ? __ID_challengeCountry : 0;

        String dateTimeZone = entity.getDateTimeZone();
        int __id10 = dateTimeZone != null ? __ID_dateTimeZone : 0;

        // The primitive longs always go in with their real ids, so an unset ownerId is stored as 0
        // rather than skipped. read is passed as 1 or 0, and every unused slot gets id 0.
        collect313311(cursor, 0, 0,
                __id7, comment, __id8, challengeCountry, __id10, dateTimeZone, 0, null, __ID_ownerId, entity.getOwnerId(),
                __ID_userId, entity.getUserId(), __ID_postId, entity.getPostId(),
                __ID_read, entity.isRead() ? 1 : 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        // Read just before the last call, where it is passed as a long.
        Date date = entity.getDate();
        int __id9 = date != null ? __ID_date : 0;

        long notificationId = entity.getId();
        // Finishes the record with the entity's id, either 0 or one chosen by the caller. A
        // non-null date goes in as epoch milliseconds, and a null date passes id 0 with value 0.
        long result = collect004000(cursor, notificationId, 2,
                __ID_newRankingPosition, entity.getNewRankingPosition(),
                __id9, __id9 != 0 ? date.getTime() : 0, 0, 0, 0, 0);
        // Written back so later puts of this object update the same record instead of adding one.
        entity.setId(result);
        return result;
    }

    /**
     * @internal
     */
    @io.objectbox.annotation.apihint.Internal
    static final class Factory implements CursorFactory<MXNotification> {
        /**
         * Called by the store through MXNotification_.__CURSOR_FACTORY for a transaction it owns.
         */
        @Override
        public Cursor<MXNotification> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MXNotificationCursor(tx, cursor, boxStore);
        }
    }
}
