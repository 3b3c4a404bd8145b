/*
 * Writes MXReport objects into the store. put first stores the linked MXUser if the ToOne asks for
 * that. It then writes the user's target id as the userId column in one collect313311 call flagged
 * both first and complete, copies the resulting id back onto the entity and attaches the store to
 * it. Factory lets the store create this cursor for a transaction.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class MXReportCursor extends Cursor<MXReport> {

    private final static MXReport_.MXReportIdGetter ID_GETTER = MXReport_.__ID_GETTER;

    private final static int __ID_userId = MXReport_.userId.id;

    public MXReportCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MXReport_.__INSTANCE, boxStore);
    }


    @Override
    public final long getId(MXReport entity) {
        return ID_GETTER.getId(entity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final long put(MXReport entity) {
        ToOne<MXUser> user = entity.getUser();
        // When the ToOne holds an MXUser that still needs storing, it is put through a cursor on
        // MXUser first, so its id is known before userId is read. The finally block closes that
        // cursor even if the put throws.
        if (user != null && user.internalRequiresPutTarget()) {
            Cursor<MXUser> targetCursor = (Cursor<MXUser>)getRelationTargetCursor(MXUser.class);
            try {
                user.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        long userId = entity.getUser().getTargetId();
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,  __ID_userId,userId, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        entity.setId(__assignedId);
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(MXReport entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    final static class Factory implements CursorFactory<MXReport> {
        public Cursor<MXReport> createCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
            return new MXReportCursor(tx, cursor, boxStore);
        }
    }
}
