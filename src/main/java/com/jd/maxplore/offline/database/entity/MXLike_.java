/*
 * Describes MXLike to ObjectBox: entity id 12, long properties id and userId, and the user
 * relation from userId to MXUser. Each EntityInfo method returns one of these static finals,
 * shared by MXLikeCursor and queries.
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
 * Properties for entity "MXLike". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MXLike_ implements EntityInfo<MXLike> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "MXLike";

    public static final String __DB_NAME = "MXLike";

    public static final int __ENTITY_ID = 12;

    public static final Class<MXLike> __ENTITY_CLASS = MXLike.class;

    public static final CursorFactory<MXLike> __CURSOR_FACTORY = new MXLikeCursor.Factory();
    @Internal
    static final MXLikeIdGetter __ID_GETTER = new MXLikeIdGetter();

    /**
     * Has to come before the properties below, which pass it as owner; static init runs in order,
     * so moving it down would hand them null.
     */
    public static final MXLike_ __INSTANCE = new MXLike_();

    public static final Property<MXLike> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * No userId field exists in MXLike; the value is the user ToOne's target id, read by the
     * cursor during put.
     */
    public static final Property<MXLike> userId = new Property<>(__INSTANCE, 1, 2, long.class, "userId", true);

    /**
     * Entries follow position arguments 0 and 1, and the array comes after both fields so none is
     * null.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MXLike>[] __ALL_PROPERTIES = new Property[]{
            id,
            userId
    };

    public static final Property<MXLike> __ID_PROPERTY = id;

    /**
     * Connects userId to MXUser rows, returning the object's own ToOne so relation reads and puts
     * use it.
     */
    public static final RelationInfo<MXLike, MXUser> user = new RelationInfo<>(__INSTANCE, MXUser_.__INSTANCE,
            userId, new ToOneGetter<MXLike>() {
        @Override
        public ToOne<MXUser> getToOne(MXLike entity) {
            return entity.getUser();
        }
    });

    @Override
    public Class<MXLike> getEntityClass() {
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
    public Property<MXLike>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MXLike> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MXLike> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MXLike> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class MXLikeIdGetter implements IdGetter<MXLike> {
        @Override
        public long getId(MXLike object) {
            return object.getId();
        }
    }

}
