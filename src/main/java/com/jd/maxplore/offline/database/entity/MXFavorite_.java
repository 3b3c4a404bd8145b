/*
 * Describes MXFavorite to ObjectBox: entity id 11, the id and userId long properties, and the user
 * relation linking userId to MXUser. The EntityInfo methods return these static finals, which
 * MXFavoriteCursor and queries share.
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
 * Properties for entity "MXFavorite". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MXFavorite_ implements EntityInfo<MXFavorite> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "MXFavorite";

    public static final String __DB_NAME = "MXFavorite";

    public static final int __ENTITY_ID = 11;

    public static final Class<MXFavorite> __ENTITY_CLASS = MXFavorite.class;

    public static final CursorFactory<MXFavorite> __CURSOR_FACTORY = new MXFavoriteCursor.Factory();
    @Internal
    static final MXFavoriteIdGetter __ID_GETTER = new MXFavoriteIdGetter();

    /**
     * Must precede the properties below because each passes it as owner; static fields initialize
     * in order, so a later spot would give them null.
     */
    public static final MXFavorite_ __INSTANCE = new MXFavorite_();

    public static final Property<MXFavorite> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * MXFavorite keeps no userId field; the value is the target id of its user ToOne, read by the
     * cursor in put.
     */
    public static final Property<MXFavorite> userId = new Property<>(__INSTANCE, 1, 2, long.class, "userId", true);

    /**
     * Positions 0 and 1 set this order, and listing after both fields keeps every entry non-null.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MXFavorite>[] __ALL_PROPERTIES = new Property[]{
            id,
            userId
    };

    public static final Property<MXFavorite> __ID_PROPERTY = id;

    /**
     * Links userId to MXUser rows; the getter returns the object's own ToOne so relation access
     * goes through it.
     */
    public static final RelationInfo<MXFavorite, MXUser> user = new RelationInfo<>(__INSTANCE, MXUser_.__INSTANCE,
            userId, new ToOneGetter<MXFavorite>() {
        @Override
        public ToOne<MXUser> getToOne(MXFavorite entity) {
            return entity.getUser();
        }
    });

    @Override
    public Class<MXFavorite> getEntityClass() {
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
    public Property<MXFavorite>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MXFavorite> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MXFavorite> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MXFavorite> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class MXFavoriteIdGetter implements IdGetter<MXFavorite> {
        @Override
        public long getId(MXFavorite object) {
            return object.getId();
        }
    }

}
