/*
 * Describes the MXUserCountry entity to ObjectBox: its names, numeric entity id, three long
 * properties, cursor factory, id getter and two to-one relations. MXUserCountryCursor reads the
 * property ids here when it writes rows. Each RelationInfo pairs a ToOne on the entity with the
 * column that stores its target's id: userId for user and countryId for country. The EntityInfo
 * getters at the bottom hand these same static values to the store.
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

public final class MXUserCountry_ implements EntityInfo<MXUserCountry> {

    public final static String __DB_NAME = "MXUserCountry";

    public final static int __ENTITY_ID = 24;

    public final static String __ENTITY_NAME = "MXUserCountry";

    public final static Class<MXUserCountry> __ENTITY_CLASS = MXUserCountry.class;

    public final static CursorFactory<MXUserCountry> __CURSOR_FACTORY = new MXUserCountryCursor.Factory();

    @Internal
    final static MXUserCountryIdGetter __ID_GETTER = new MXUserCountryIdGetter();

    /**
     * Must come before the properties and relations, because each of them is built with this
     * instance. Static fields initialize in order, so placing it lower would hand them null.
     */
    public final static MXUserCountry_ __INSTANCE = new MXUserCountry_();

// Properties
    public final static Property<MXUserCountry> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<MXUserCountry> userId = new Property<>(__INSTANCE, 1, 2, long.class, "userId", true);
    public final static Property<MXUserCountry> countryId = new Property<>(__INSTANCE, 2, 3, long.class, "countryId", true);
    
    /**
     * The order must follow the ordinals 0, 1, 2 given to the properties above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MXUserCountry>[] __ALL_PROPERTIES = new Property[]{
        id,
        userId,
        countryId
    };
    public final static Property<MXUserCountry> __ID_PROPERTY = id;

    /**
     * The ToOneGetter lets ObjectBox reach an entity's user ToOne through this relation. userId is
     * the column that holds that target's id.
     */
    public final static RelationInfo<MXUserCountry, MXUser> user = new RelationInfo<>(__INSTANCE, MXUser_.__INSTANCE,
            userId,
            new ToOneGetter<MXUserCountry>() {
                @Override
                public ToOne<MXUser> getToOne(MXUserCountry entity) {
                    return entity.getUser();
                }
            });
    /**
     * Same pairing for country. Its target id is stored in the countryId column, and MXCountry_
     * describes the target type.
     */
    public final static RelationInfo<MXUserCountry, MXCountry> country = new RelationInfo<>(__INSTANCE, MXCountry_.__INSTANCE,
            countryId,
            new ToOneGetter<MXUserCountry>() {
                @Override
                public ToOne<MXCountry> getToOne(MXUserCountry entity) {
                    return entity.getCountry();
                }
            });
    

    @Override
    public Property<MXUserCountry> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<MXUserCountry>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<MXUserCountry> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MXUserCountry> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MXUserCountry> getEntityClass() {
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

    /**
     * Reads the id straight from the entity. MXUserCountryCursor.getId also goes through this
     * shared instance.
     */
    @Internal
    static final class MXUserCountryIdGetter implements IdGetter<MXUserCountry> {

        @Override
        public long getId(MXUserCountry object) {
            return object.getId();
        }
    }


}
