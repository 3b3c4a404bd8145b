/*
 * Writes MXContinent objects through an ObjectBox transaction. put reads uid, name and
 * donePercentage and sends them to the native cursor in one collect313311 call. It writes the
 * returned id back into the entity, attaches the store, and then applies pending changes to the
 * countries backlink. Factory is the object MXContinent_ gives the library to create this cursor.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "MXContinent".
 * Note that this is a low-level class: usually you should stick with the Box class.
 */
public final class MXContinentCursor extends Cursor<MXContinent> {
    private final static MXContinent_.MXContinentIdGetter ID_GETTER=MXContinent_.__ID_GETTER;
    /**
     * Property ids are looked up once from MXContinent_ and reused for every put.
     */
    private final static int __ID_uid=MXContinent_.uid.id;
    private final static int __ID_name=MXContinent_.name.id;
    private final static int __ID_donePercentage=MXContinent_.donePercentage.id;

    public MXContinentCursor(Transaction tx,long cursor,BoxStore boxStore){
        super(tx,cursor,MXContinent_.__INSTANCE,boxStore);
    }

    @Override
    public final long getId(MXContinent entity){
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MXContinent entity){
        String uid=entity.getUid();
        // A zero property id leaves the slot unused, just like the 0 and null padding pairs below,
        // so a null uid is not written.
        int __id1=uid!=null?__ID_uid:0;
        String name=entity.getName();
        int __id2=name!=null?__ID_name:0;

        long id=entity.getId();

        // Only the two string slots and the final double slot carry data. The current id goes in,
        // and a new entity at id 0 comes back with the id the store assigned.
        long __assignedId=collect313311(this.cursor,id,3,__id1,uid,__id2,name,0,null,0,null,0,0,0,0,0,0,0,0,0,0,0,0,0,0,__ID_donePercentage,entity.getDonePercentage());
        // The id must be set before the countries are applied, because those countries point back
        // at this continent by its id.
        entity.setId(__assignedId);
        attachEntity(entity);
        // Saves changes made to the countries list since it was loaded, using the id just
        // assigned.
        checkApplyToManyToDb(entity.getCountries(),MXCountry.class);
        return __assignedId;
    }

    private void attachEntity(MXContinent entity){
        entity.__boxStore=boxStoreForEntities;
    }

    /**
     * Internal usage only!
     */
    @Internal
    static final class Factory implements CursorFactory<MXContinent> {
        @Override
        public Cursor<MXContinent> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MXContinentCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
