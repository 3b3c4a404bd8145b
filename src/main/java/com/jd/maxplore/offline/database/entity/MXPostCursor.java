/*
 * Writes MXPost instances into the store's native cursor. put first stores any linked user, media
 * or challenge that still needs saving, so their ids are known. It then streams the post's columns
 * through four collect calls: the first is flagged as the start, and the last carries the post id
 * and the complete flag. The id the store returns is written back to the post, which is also bound
 * to the store. The Factory lets the store build one of these cursors per transaction.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * Cursor for "MXPost".
 */
public final class MXPostCursor extends Cursor<MXPost> {
    private final static MXPost_.MXPostIdGetter ID_GETTER = MXPost_.__ID_GETTER;

    @Internal
    static final class Factory implements CursorFactory<MXPost> {
        @Override
        public Cursor<MXPost> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MXPostCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Column ids are read from MXPost_ once at class load; each collect call pairs one of these
     * ids with its value.
     */
    private final static int __ID_composedId = MXPost_.composedId.id;
    private final static int __ID_changed = MXPost_.changed.id;
    private final static int __ID_changedTimeZone = MXPost_.changedTimeZone.id;
    private final static int __ID_caption = MXPost_.caption.id;
    private final static int __ID_date = MXPost_.date.id;
    private final static int __ID_dateTimeZone = MXPost_.dateTimeZone.id;
    private final static int __ID_commentsCount = MXPost_.commentsCount.id;
    private final static int __ID_likesCount = MXPost_.likesCount.id;
    private final static int __ID_liked = MXPost_.liked.id;
    private final static int __ID_commented = MXPost_.commented.id;
    private final static int __ID_favorited = MXPost_.favorited.id;
    private final static int __ID_reported = MXPost_.reported.id;
    private final static int __ID_creative = MXPost_.creative.id;
    private final static int __ID_onFullScreenMode = MXPost_.onFullScreenMode.id;
    private final static int __ID_userId = MXPost_.userId.id;
    private final static int __ID_mediaId = MXPost_.mediaId.id;
    private final static int __ID_challengeId = MXPost_.challengeId.id;

    public MXPostCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, MXPost_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(MXPost entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given entity in the database (using the given cursor)
     * and attaches related entities to the entity.
     */
    @Override
    public final long put(MXPost entity) {
        // Related objects go in first, each through its own cursor closed in finally even if that
        // put fails, so that getTargetId() below returns the id they were just given.
        ToOne<MXUser> user = entity.getUser();
        if (user != null && user.internalRequiresPutTarget()) {
            Cursor<MXUser> targetCursor = getRelationTargetCursor(MXUser.class);
            try {
                user.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<MXMedia> media = entity.getMedia();
        if (media != null && media.internalRequiresPutTarget()) {
            Cursor<MXMedia> targetCursor = getRelationTargetCursor(MXMedia.class);
            try {
                media.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<MXChallenge> challenge = entity.getChallenge();
        if (challenge != null && challenge.internalRequiresPutTarget()) {
            Cursor<MXChallenge> targetCursor = getRelationTargetCursor(MXChallenge.class);
            try {
                challenge.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String composedId = entity.getComposedId();
        // A property id of 0 tells collect to skip the slot, so null strings and dates are left
        // unwritten rather than stored.
        int __id1 = composedId != null ? __ID_composedId : 0;
        String changedTimeZone = entity.getChangedTimeZone();
        int __id3 = changedTimeZone != null ? __ID_changedTimeZone : 0;
        String caption = entity.getCaption();
        int __id4 = caption != null ? __ID_caption : 0;
        String dateTimeZone = entity.getDateTimeZone();
        int __id6 = dateTimeZone != null ? __ID_dateTimeZone : 0;

        // Starts the record; the intermediate calls pass key 0, and only the last call passes the
        // post's id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, composedId, __id3, changedTimeZone, __id4, caption, __id6, dateTimeZone);

        Date changed = entity.getChanged();
        int __id2 = changed != null ? __ID_changed : 0;
        Date date = entity.getDate();
        int __id5 = date != null ? __ID_date : 0;

        // Unused string and floating-point slots are filled with id 0; booleans go in as 1 or 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_userId, entity.getUser().getTargetId(),
                __ID_mediaId, entity.getMedia().getTargetId(),
                __ID_challengeId, entity.getChallenge().getTargetId(),
                __ID_commentsCount, entity.getCommentsCount(),
                __ID_likesCount, entity.getLikesCount(),
                __ID_liked, (entity.getLiked() ? 1 : 0),
                0, 0.0F,
                0, 0.0);

        // Dates are stored as epoch milliseconds from getTime(), read only when the id is
        // non-zero, so a null Date is never dereferenced.
        collect004000(cursor, 0, 0,
                __id2, __id2 != 0 ? changed.getTime() : 0,
                __id5, __id5 != 0 ? date.getTime() : 0,
                __ID_commented, (entity.getCommented() ? 1 : 0),
                __ID_favorited, (entity.getFavorited() ? 1 : 0));

        // PUT_FLAG_COMPLETE ends the record; for a post with id 0 the store assigns a new id,
        // otherwise it replaces the row with that id.
        long insertedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_reported, (entity.getReported() ? 1 : 0),
                __ID_creative, (entity.getCreative() ? 1 : 0),
                __ID_onFullScreenMode, (entity.isOnFullScreenMode() ? 1 : 0),
                0, 0);

        // Written back so that a second put of the same object updates its row instead of
        // inserting another.
        entity.setId(insertedId);
        attachEntity(entity);
        return insertedId;
    }

    private void attachEntity(MXPost entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
