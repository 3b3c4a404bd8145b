/*
 * Writes MXMedia objects into the store inside a transaction by passing every property value,
 * paired with its property id, to a single native collect call. The property ids are copied from
 * the static Property fields in MXMedia_ when this class loads. The nested Factory is what
 * MXMedia_ hands to the store to build a cursor for a transaction.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for MXMedia. Implements entity and ID/property extraction for the generic DAO.
 */
@SuppressWarnings("unused")
public final class MXMediaCursor extends Cursor<MXMedia> {
    /**
     * Shared with MXMedia_, so this cursor and the entity info read ids through the same getter.
     */
    private static final MXMedia_.MXMediaIdGetter ID_GETTER = MXMedia_.__ID_GETTER;


    /**
     * Reading MXMedia_.type.id triggers MXMedia_ initialisation, and it yields 2, the id given to
     * type there.
     */
    private final static int __ID_type = MXMedia_.type.id;
    private final static int __ID_url = MXMedia_.url.id;
    private final static int __ID_thumbUrl = MXMedia_.thumbUrl.id;
    private final static int __ID_width = MXMedia_.width.id;
    private final static int __ID_height = MXMedia_.height.id;
    private final static int __ID_aspectRatio = MXMedia_.aspectRatio.id;

    public MXMediaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MXMedia_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MXMedia entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(MXMedia entity) {
        String url = entity.getUrl();
        // For a null value 0 is passed in place of the property id, and the matching value is then
        // skipped, so nulls are left out rather than written.
        int __id3 = url != null ? __ID_url : 0;
        String thumbUrl = entity.getThumbUrl();
        int __id4 = thumbUrl != null ? __ID_thumbUrl : 0;

        Integer width = entity.getWidth();
        int __id5 = width != null ? __ID_width : 0;
        Integer height = entity.getHeight();
        int __id6 = height != null ? __ID_height : 0;

        Float aspectRatio = entity.getAspectRatio();
        int __id7 = aspectRatio != null ? __ID_aspectRatio : 0;

        // The entity's current id goes in with the values, and the call returns the id the record
        // was stored under.
        long mediaId = entity.getId();
        long result = collect313311(cursor, mediaId, 3,
                __id3, url, __id4, thumbUrl, 0, null, 0, null, __ID_type, entity.getType(),
                __id5, __id5 != 0 ? width.intValue() : 0L,
                __id6, __id6 != 0 ? height.intValue() : 0L,
                0, 0, 0, 0, 0, 0,
                __id7, __id7 != 0 ? aspectRatio.floatValue() : 0.0F, 0, 0.0);
        // Written back so the caller's object carries the stored id and later puts of it update
        // the same record.
        entity.setId(result);
        return result;
    }

    /**
     * @internal
     */
    @io.objectbox.annotation.apihint.Internal
    static final class Factory implements CursorFactory<MXMedia> {
        @Override
        public Cursor<MXMedia> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Called by the store through MXMedia_.__CURSOR_FACTORY, with the transaction and
            // native cursor handle it owns.
            return new MXMediaCursor(tx, cursor, boxStore);
        }
    }
}
