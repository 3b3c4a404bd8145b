/*
 * Describes the MXAvailableSocialNetwork entity to ObjectBox: its entity id, its three stored
 * properties and their ids, which property is the id, how to read an object's id, and which
 * factory makes cursors. The static fields are built when the class loads, and each EntityInfo
 * getter returns one of them unchanged. MXAvailableSocialNetworkCursor reads its property ids and
 * id getter from here, so changing a property id here changes what the cursor writes.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MXAvailableSocialNetwork_ implements EntityInfo<MXAvailableSocialNetwork> {
    public static final String __DB_NAME = "MXAvailableSocialNetwork";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "MXAvailableSocialNetwork";
    public static final Class<MXAvailableSocialNetwork> __ENTITY_CLASS = MXAvailableSocialNetwork.class;
    public static final CursorFactory<MXAvailableSocialNetwork> __CURSOR_FACTORY = new MXAvailableSocialNetworkCursor.Factory();
    
    @Internal
    static final MXAvailableSocialNetworkIdGetter __ID_GETTER = new MXAvailableSocialNetworkIdGetter();
    
    /**
     * This is created before the Property fields because each Property is given a reference to it.
     * Static initializers run in textual order, so moving it below them would hand them null.
     */
    public static final MXAvailableSocialNetwork_ __INSTANCE = new MXAvailableSocialNetwork_();
    
    /**
     * The arguments are the entity info, ordinal 0, property id 1, primitive long type, name, true
     * to mark the id property, and the database name.
     */
    public final static Property<MXAvailableSocialNetwork> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public final static Property<MXAvailableSocialNetwork> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public final static Property<MXAvailableSocialNetwork> commonName = new Property<>(__INSTANCE, 2, 3, String.class, "commonName");

    /**
     * The order follows the ordinals 0, 1 and 2 given above.
     */
    public final static Property<MXAvailableSocialNetwork>[] __ALL_PROPERTIES = new Property[]{id, name, commonName};

    public final static Property<MXAvailableSocialNetwork> __ID_PROPERTY = id;

    @Override
    public Class<MXAvailableSocialNetwork> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<MXAvailableSocialNetwork>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MXAvailableSocialNetwork> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MXAvailableSocialNetwork> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MXAvailableSocialNetwork> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class MXAvailableSocialNetworkIdGetter implements IdGetter<MXAvailableSocialNetwork> {
        @Override
        public long getId(MXAvailableSocialNetwork object) {
            return object.getId();
        }
    }
}
