/*
 * Describes MXCreative to ObjectBox: entity id 10, two long properties, id and userId, and the
 * user relation that ties userId to MXUser. Every EntityInfo method returns one of these static
 * finals, so MXCreativeCursor and queries share a single set of metadata.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "MXCreative". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MXCreative_ implements EntityInfo<MXCreative> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "MXCreative";

    public static final String __DB_NAME = "MXCreative";

    public static final int __ENTITY_ID = 10;

    public static final Class<MXCreative> __ENTITY_CLASS = MXCreative.class;

    public static final CursorFactory<MXCreative> __CURSOR_FACTORY = new MXCreativeCursor.Factory();
    @Internal
    static final MXCreativeIdGetter __ID_GETTER = new MXCreativeIdGetter();

    /**
     * Created before the properties below, which pass it in; static init runs top down, so a later
     * position would leave them holding null.
     */
    public static final MXCreative_ __INSTANCE = new MXCreative_();

    public static final Property<MXCreative> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * userId has no field in MXCreative; its value is the user ToOne's target id, which the cursor
     * reads during put.
     */
    public static final Property<MXCreative> userId = new Property<>(__INSTANCE, 1, 2, long.class, "userId", true);

    /**
     * Order matches the position arguments 0 and 1, and the array follows both fields so neither
     * slot is null.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MXCreative>[] __ALL_PROPERTIES = new Property[]{
            id,
            userId
    };

    public static final Property<MXCreative> __ID_PROPERTY = id;

    /**
     * Binds userId to MXUser rows and returns the entity's own ToOne, so relation reads and puts
     * act on that object.
     */
    public static final RelationInfo<MXCreative, MXUser> user = new RelationInfo<>(__INSTANCE, MXUser_.__INSTANCE,
            userId, new ToOneGetter<MXCreative>() {
        @Override
        public ToOne<MXUser> getToOne(MXCreative entity) {
            return entity.getUser();
        }
    });

    @Override
    public Class<MXCreative> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<MXCreative>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MXCreative> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MXCreative> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MXCreative> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class MXCreativeIdGetter implements IdGetter<MXCreative> {
        @Override
        public long getId(MXCreative object) {
            return object.getId();
        }
    }

}
