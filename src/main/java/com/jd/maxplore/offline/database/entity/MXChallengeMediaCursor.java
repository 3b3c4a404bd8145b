/*
 * Writes MXChallengeMedia objects into an ObjectBox store through a native cursor handle. The
 * nested factory builds the cursor, which takes its entity info and property ids from
 * MXChallengeMedia_. put turns the entity's fields into one native collect call and copies the
 * returned id back onto the object.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class MXChallengeMediaCursor extends Cursor<MXChallengeMedia> {
    @Override
    public final long getId(MXChallengeMedia entity) {
        return ID_GETTER.getId(entity);
    }

    /** Internal usage only. */
    @Internal
    static final class Factory implements CursorFactory<MXChallengeMedia> {
        @Override
        public Cursor<MXChallengeMedia> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MXChallengeMediaCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Shared getter from MXChallengeMedia_ that reads entity.getId(); getId above delegates to it.
     */
    private static final MXChallengeMedia_.MXChallengeMediaIdGetter ID_GETTER = MXChallengeMedia_.__ID_GETTER;

    private final static int __ID_type = MXChallengeMedia_.type.id;
    private final static int __ID_url = MXChallengeMedia_.url.id;
    private final static int __ID_thumbUrl = MXChallengeMedia_.thumbUrl.id;
    private final static int __ID_width = MXChallengeMedia_.width.id;
    private final static int __ID_height = MXChallengeMedia_.height.id;
    private final static int __ID_aspectRatio = MXChallengeMedia_.aspectRatio.id;

    public MXChallengeMediaCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, MXChallengeMedia_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long put(MXChallengeMedia entity) {
        String url = entity.getUrl();
        // Each value travels with its property id, and a null url gets id 0, so that string slot
        // is left unwritten instead of holding a null.
        int __id2 = url != null ? __ID_url : 0;
        String thumbUrl = entity.getThumbUrl();
        int __id3 = thumbUrl != null ? __ID_thumbUrl : 0;
        Integer width = entity.getWidth();
        // Testing the id before the ternary keeps a null Integer from being unboxed: width null
        // gives __id5 = 0 and the literal 0 is passed, while width 640 passes 640 with __ID_width.
        int __id5 = width != null ? __ID_width : 0;
        Integer height = entity.getHeight();
        int __id6 = height != null ? __ID_height : 0;

        // type, width and height fill the three long slots and aspectRatio fills the float slot;
        // the unused string, byte-array, int and double slots carry id 0.
        long id = collect313311(cursor, entity.getId(), 3,
                __id2, url, __id3, thumbUrl, 0, null, 0, null,
                __ID_type, entity.getType(),
                __id5, __id5 != 0 ? width : 0,
                __id6, __id6 != 0 ? height : 0,
                0, 0, 0, 0,
                0, 0, __ID_aspectRatio, entity.getAspectRatio(),
                0, 0);
        // Writes the returned id back so the object carries the id the store used for it.
        entity.setId(id);
        return id;
    }
}
