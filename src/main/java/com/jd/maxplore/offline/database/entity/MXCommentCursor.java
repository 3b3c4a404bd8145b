/*
 * Writes MXComment objects into an ObjectBox store. put first stores a pending MXUser target
 * through a separate cursor, so that its id is known. It then packs the text, time zone, user id
 * and date into one native collect call and writes the returned id back. Last, it attaches the
 * store to the entity for later relation access.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

public final class MXCommentCursor extends Cursor<MXComment> {
    @Override
    public final long getId(MXComment entity) {
        return ID_GETTER.getId(entity);
    }

    /** Internal usage only. */
    @Internal
    static final class Factory implements CursorFactory<MXComment> {
        @Override
        public Cursor<MXComment> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MXCommentCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final MXComment_.MXCommentIdGetter ID_GETTER = MXComment_.__ID_GETTER;

    private final static int __ID_comment = MXComment_.comment.id;

    private final static int __ID_date = MXComment_.date.id;
    private final static int __ID_dateTimeZone = MXComment_.dateTimeZone.id;
    private final static int __ID_userId = MXComment_.userId.id;

    public MXCommentCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, MXComment_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long put(MXComment entity) {
        ToOne<MXUser> user = entity.getUser();
        // Only a ToOne whose target still needs storing is written, and the finally closes the
        // MXUser cursor even if that put throws.
        if (user != null && user.internalRequiresPutTarget()) {
            Cursor<MXUser> targetCursor = getRelationTargetCursor(MXUser.class);
            try {
                user.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String comment = entity.getComment();
        // A null comment gets property id 0, which leaves its slot unwritten; the same holds for
        // dateTimeZone and date below.
        int __id1 = comment != null ? __ID_comment : 0;
        String dateTimeZone = entity.getDateTimeZone();
        int __id5 = dateTimeZone != null ? __ID_dateTimeZone : 0;
        Date date = entity.getDate();
        int __id3 = date != null ? __ID_date : 0;

        // The user target id fills a long slot and the date is stored as epoch milliseconds, so a
        // Date 1000 ms after the epoch stores 1000; a null date passes id 0 and never calls
        // getTime.
        long id = collect313311(this.cursor, entity.getId(), 3,
                __id1, comment, __id5, dateTimeZone, 0, null, 0, null,
                __ID_userId, entity.getUser().getTargetId(),
                __id3, __id3 != 0 ? date.getTime() : 0,
                0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0);
        // Stores the returned id on the object before it is attached.
        entity.setId(id);

        // Comes after the put, so the user relation on the stored entity can reach
        // boxStoreForEntities.
        attachEntity(entity);
        return id;
    }

    private void attachEntity(MXComment entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
