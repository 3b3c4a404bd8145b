/*
 * Writes MXUserCountry rows to an ObjectBox store. put first saves any unsaved user or country
 * target through a cursor for that type, then writes the row's id and both target ids in one
 * native collect call. The property ids and the id getter come from MXUserCountry_, and Factory
 * lets the store build this cursor inside a transaction.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class MXUserCountryCursor extends Cursor<MXUserCountry> {
    private final static MXUserCountry_.MXUserCountryIdGetter ID_GETTER = MXUserCountry_.__ID_GETTER;

    /**
     * Property ids looked up once from MXUserCountry_; each one tags which column a value in the
     * collect call fills.
     */
    private final static int __ID_userId = MXUserCountry_.userId.id;
    private final static int __ID_countryId = MXUserCountry_.countryId.id;

    public MXUserCountryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MXUserCountry_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MXUserCountry entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts pending ToOne targets "user" and "country" first so their ids can be stored.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final long put(MXUserCountry entity) {

        {
            ToOne<MXUser> user = entity.getUser();
            // Only a target that still needs saving is put, and its new id becomes the target id
            // read further down. The target cursor is closed in finally, so it is released even if
            // that put throws.
            if (user != null && user.internalRequiresPutTarget()) {
                Cursor<MXUser> targetCursor = getRelationTargetCursor(MXUser.class);
                try {
                    user.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<MXCountry> country = entity.getCountry();
            if (country != null && country.internalRequiresPutTarget()) {
                Cursor<MXCountry> targetCursor = getRelationTargetCursor(MXCountry.class);
                try {
                    country.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        // Flag 3 sends the whole row in this one call. Slots passed as 0 carry nothing, so only
        // the id, userId and countryId columns are written. The result is the id the row is stored
        // under, and setId copies it back onto the entity.
        long userId = collect313311(cursor, entity.getId(), 3, 0, null, 0, null, 0, null, 0, null, __ID_userId, entity.getUser().getTargetId(), __ID_countryId, entity.getCountry().getTargetId(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(userId);
        // Binds the entity to the store so its ToOne relations can reach it when they load targets
        // later.
        attachEntity(entity);
        return userId;
    }

    private void attachEntity(MXUserCountry entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<MXUserCountry> {
        @Override
        public Cursor<MXUserCountry> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MXUserCountryCursor(tx, cursor, boxStore);
        }
    }
}
