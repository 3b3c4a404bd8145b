/*
 * Describes the MXCountry entity to ObjectBox: its names, entity id 9, fifteen typed properties
 * and two to-one relations, userMedia to MXMedia keyed by userMediaId and continent to MXContinent
 * keyed by continentId. All metadata sits in static finals tied to one shared instance, and each
 * EntityInfo method returns one of them unchanged. Queries use the Property constants, while the
 * store gets cursors from MXCountryCursor.Factory and reads ids through the nested getter.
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
 * Properties for entity "MXCountry". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MXCountry_ implements EntityInfo<MXCountry> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "MXCountry";

    public static final String __DB_NAME = "MXCountry";

    /**
     * Entity ids here are 9 to 12, one for each of MXCountry, MXCreative, MXFavorite and MXLike.
     */
    public static final int __ENTITY_ID = 9;

    public static final Class<MXCountry> __ENTITY_CLASS = MXCountry.class;

    public static final CursorFactory<MXCountry> __CURSOR_FACTORY = new MXCountryCursor.Factory();
    @Internal
    static final MXCountryIdGetter __ID_GETTER = new MXCountryIdGetter();

    /**
     * Must be created before the Property and RelationInfo fields below, because static
     * initializers run top down and each of them passes __INSTANCE; placed lower, they would
     * capture null.
     */
    public static final MXCountry_ __INSTANCE = new MXCountry_();

    /**
     * Arguments are owner, position in __ALL_PROPERTIES, property id, Java type and name; the
     * trailing true and "id" mark this as the id property with database name id.
     */
    public static final Property<MXCountry> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<MXCountry> uid = new Property<>(__INSTANCE, 1, 2, String.class, "uid");

    public static final Property<MXCountry> color = new Property<>(__INSTANCE, 2, 3, String.class, "color");

    public static final Property<MXCountry> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");

    /**
     * Position and property id differ here: userId sits at position 4 but has id 15, so ids are
     * not derived from declaration order.
     */
    public static final Property<MXCountry> userId = new Property<>(__INSTANCE, 4, 15, long.class, "userId");

    public static final Property<MXCountry> score = new Property<>(__INSTANCE, 5, 5, int.class, "score");

    public static final Property<MXCountry> maxScore = new Property<>(__INSTANCE, 6, 6, long.class, "maxScore");

    public static final Property<MXCountry> visited = new Property<>(__INSTANCE, 7, 7, boolean.class, "visited");

    public static final Property<MXCountry> motto = new Property<>(__INSTANCE, 8, 8, String.class, "motto");

    public static final Property<MXCountry> worldPercentage = new Property<>(__INSTANCE, 9, 9, double.class, "worldPercentage");

    public static final Property<MXCountry> totalChallenges = new Property<>(__INSTANCE, 10, 10, int.class, "totalChallenges");

    public static final Property<MXCountry> totalDoneChallenges = new Property<>(__INSTANCE, 11, 11, int.class, "totalDoneChallenges");

    public static final Property<MXCountry> donePercentage = new Property<>(__INSTANCE, 12, 12, double.class, "donePercentage");

    /**
     * userMediaId and continentId hold the target ids that the userMedia and continent relations
     * at the end of this class point through.
     */
    public static final Property<MXCountry> userMediaId = new Property<>(__INSTANCE, 13, 13, long.class, "userMediaId", true);

    public static final Property<MXCountry> continentId = new Property<>(__INSTANCE, 14, 14, long.class, "continentId", true);

    /**
     * Array order matches each property's position argument, 0 to 14, and the array is built after
     * all fields it lists so no slot is null at class load.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MXCountry>[] __ALL_PROPERTIES = new Property[]{
            id,
            uid,
            color,
            name,
            userId,
            score,
            maxScore,
            visited,
            motto,
            worldPercentage,
            totalChallenges,
            totalDoneChallenges,
            donePercentage,
            userMediaId,
            continentId
    };

    public static final Property<MXCountry> __ID_PROPERTY = id;

    /**
     * Ties the userMediaId column to MXMedia rows; the getter hands the store the entity's own
     * ToOne, so relation reads and puts act on that object.
     */
    public static final RelationInfo<MXCountry, MXMedia> userMedia = new RelationInfo<>(__INSTANCE, MXMedia_.__INSTANCE,
            userMediaId, new ToOneGetter<MXCountry>() {
        @Override
        public ToOne<MXMedia> getToOne(MXCountry entity) {
            return entity.getUserMedia();
        }
    });

    public static final RelationInfo<MXCountry, MXContinent> continent = new RelationInfo<>(__INSTANCE, MXContinent_.__INSTANCE,
            continentId, new ToOneGetter<MXCountry>() {
        @Override
        public ToOne<MXContinent> getToOne(MXCountry entity) {
            return entity.getContinent();
        }
    });

    @Override
    public Class<MXCountry> getEntityClass() {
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
    public Property<MXCountry>[] getAllProperties() {
        // Returns the shared array itself, so a caller that writes into it changes it for every
        // user of this class.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MXCountry> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MXCountry> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MXCountry> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class MXCountryIdGetter implements IdGetter<MXCountry> {
        @Override
        public long getId(MXCountry object) {
            return object.getId();
        }
    }

}
