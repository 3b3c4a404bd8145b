/*
 * Writes MaxploreConfig rows to an ObjectBox store. put first saves a pending loggedUser target
 * through an MXUser cursor, then writes the two strings and the user's id in a single collect
 * call. The stored id is set back on the entity, which is bound to the store, and Factory builds
 * this cursor inside a transaction.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class MaxploreConfigCursor extends Cursor<MaxploreConfig> {
    private final static MaxploreConfig_.MaxploreConfigIdGetter ID_GETTER = MaxploreConfig_.__ID_GETTER;

    private final static int __ID_lastUsedToken = MaxploreConfig_.lastUsedToken.id;
    private final static int __ID_lastUsedTokenType = MaxploreConfig_.lastUsedTokenType.id;
    /**
     * MaxploreConfig has no field for this column. Its value comes only from the loggedUser ToOne.
     */
    private final static int __ID_loggedUserId = MaxploreConfig_.loggedUserId.id;

    public MaxploreConfigCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MaxploreConfig_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MaxploreConfig entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts a pending ToOne target "loggedUser" first so its id can be stored.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final long put(MaxploreConfig entity) {

        {
            ToOne<MXUser> loggedUser = entity.getLoggedUser();
            // An unsaved user is put first, so getTargetId below returns its new id. finally
            // closes the cursor even if that put throws.
            if (loggedUser != null && loggedUser.internalRequiresPutTarget()) {
                Cursor<MXUser> targetCursor = getRelationTargetCursor(MXUser.class);
                try {
                    loggedUser.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        String lastUsedToken = entity.getLastUsedToken();
        // A null token or token type gets slot id 0 and is skipped instead of being written.
        int __id1 = lastUsedToken != null ? __ID_lastUsedToken : 0;
        String lastUsedTokenType = entity.getLastUsedTokenType();
        int __id2 = lastUsedTokenType != null ? __ID_lastUsedTokenType : 0;
        // Flag 3 sends the whole row in one call. Unused slots are 0, so only the two strings and
        // loggedUserId are written. The result is the stored id.
        long id = collect313311(cursor, entity.getId(), 3, __id1, lastUsedToken, __id2, lastUsedTokenType, 0, null, 0, null, __ID_loggedUserId, entity.getLoggedUser().getTargetId(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(id);
        attachEntity(entity);
        return id;
    }

    private void attachEntity(MaxploreConfig entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<MaxploreConfig> {
        @Override
        public Cursor<MaxploreConfig> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MaxploreConfigCursor(tx, cursor, boxStore);
        }
    }
}
