/*
 * Writes MXChallengeCategory objects to ObjectBox. The nested Factory creates a cursor for a
 * transaction. put passes the uid, name and color strings in one native collect call and copies
 * the resulting id back into the object. Property ids and the id getter are read once, at class
 * load, from MXChallengeCategory_.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class MXChallengeCategoryCursor extends Cursor<MXChallengeCategory> {
    private final static MXChallengeCategory_.MXChallengeCategoryIdGetter ID_GETTER = MXChallengeCategory_.__ID_GETTER;

    private final static int __ID_uid = MXChallengeCategory_.uid.id;
    private final static int __ID_name = MXChallengeCategory_.name.id;
    private final static int __ID_color = MXChallengeCategory_.color.id;
    
    public MXChallengeCategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MXChallengeCategory_.__INSTANCE, boxStore);
    }
    
    @Override
    public final long getId(MXChallengeCategory entity) {
        return ID_GETTER.getId(entity);
    }
    
    @Override
    public final long put(MXChallengeCategory entity) {
        String uid = entity.getUid();
        // Property id 0 marks a null value as absent, so the native call leaves that slot out.
        int __id2 = uid != null ? __ID_uid : 0;
        String name = entity.getName();
        int __id3 = name != null ? __ID_name : 0;
        String color = entity.getColor();
        int __id4 = color != null ? __ID_color : 0;
        
        // Three string slots are used and the fourth is padded with 0 and null; the first and
        // complete flags make this single call the whole put. Entity id 0 asks for a new id.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, uid, __id3, name, __id4, color, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The assigned id is written back, so putting the same object again updates it rather than
        // inserting a copy.
        entity.setId(__assignedId);
        return __assignedId;
    }
    
    @Internal
    static final class Factory implements CursorFactory<MXChallengeCategory> {
        @Override
        public Cursor<MXChallengeCategory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MXChallengeCategoryCursor(tx, cursor, boxStore);
        }
    }
}
