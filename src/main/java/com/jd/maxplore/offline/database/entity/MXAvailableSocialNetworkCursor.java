/*
 * Writes MXAvailableSocialNetwork objects into an ObjectBox store. The nested Factory builds one
 * cursor for a given transaction and native cursor handle. put reads the entity's two string
 * fields, packs them into a single native collect call and copies the returned id back into the
 * object. Property ids and the id getter are read once, at class load, from
 * MXAvailableSocialNetwork_, so the two classes must describe the same properties.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class MXAvailableSocialNetworkCursor extends Cursor<MXAvailableSocialNetwork> {
    private final static MXAvailableSocialNetwork_.MXAvailableSocialNetworkIdGetter ID_GETTER = MXAvailableSocialNetwork_.__ID_GETTER;

    private final static int __ID_name = MXAvailableSocialNetwork_.name.id;
    private final static int __ID_commonName = MXAvailableSocialNetwork_.commonName.id;
    
    public MXAvailableSocialNetworkCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MXAvailableSocialNetwork_.__INSTANCE, boxStore);
    }
    
    @Override
    public final long getId(MXAvailableSocialNetwork entity) {
        return ID_GETTER.getId(entity);
    }
    
    @Override
    public final long put(MXAvailableSocialNetwork entity) {
        String name = entity.getName();
        // A null string is sent with property id 0, which makes the native call skip that slot, so
        // the stored object has no name rather than an empty one.
        int __id2 = name != null ? __ID_name : 0;
        String commonName = entity.getCommonName();
        int __id3 = commonName != null ? __ID_commonName : 0;
        
        // The first and complete flags together make this one call the whole put, and the unused
        // slots are padded with zeros. An entity id of 0 asks the store for a new id, which is
        // returned.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, name, __id3, commonName, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates that record instead of
        // inserting another.
        entity.setId(__assignedId);
        return __assignedId;
    }
    
    @Internal
    static final class Factory implements CursorFactory<MXAvailableSocialNetwork> {
        @Override
        public Cursor<MXAvailableSocialNetwork> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MXAvailableSocialNetworkCursor(tx, cursor, boxStore);
        }
    }
}
