/*
 * Describes the MXChallenge entity to ObjectBox: entity id 3, fourteen properties and three to-one
 * relations. Scalar fields such as title, coordinates, points and done sit beside three long
 * properties that hold the target ids of the category, media and country relations. Each
 * RelationInfo ties one of those id properties to the target's entity info and to a getter for the
 * matching ToOne field on MXChallenge, so the library can reach each relation from an entity. The
 * cursor factory points at MXChallengeCursor.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class MXChallenge_ implements EntityInfo<MXChallenge> {
    public static final Class<MXChallenge> __ENTITY_CLASS = MXChallenge.class;

    public static final String __DB_NAME = "MXChallenge";

    public static final String __ENTITY_NAME = "MXChallenge";

    public static final int __ENTITY_ID = 3;

    public static final MXChallenge_ __INSTANCE = new MXChallenge_();

    /**
     * Owner, ordinal 0, property id 1, type and name; the true and "id" mark the id property used
     * as __ID_PROPERTY.
     */
    public static final io.objectbox.Property<MXChallenge> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final io.objectbox.Property<MXChallenge> title = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "title");

    public static final io.objectbox.Property<MXChallenge> instructionMedia = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "instructionMedia");

    public static final io.objectbox.Property<MXChallenge> instructionSafety = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "instructionSafety");

    public static final io.objectbox.Property<MXChallenge> suggestion = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "suggestion");

    /**
     * latitude and longitude are boxed Double and may be null, while distance is a primitive
     * double and always has a value.
     */
    public static final io.objectbox.Property<MXChallenge> latitude = new io.objectbox.Property<>(__INSTANCE, 5, 6, Double.class, "latitude");

    public static final io.objectbox.Property<MXChallenge> longitude = new io.objectbox.Property<>(__INSTANCE, 6, 7, Double.class, "longitude");

    public static final io.objectbox.Property<MXChallenge> points = new io.objectbox.Property<>(__INSTANCE, 7, 8, int.class, "points");

    public static final io.objectbox.Property<MXChallenge> mediaType = new io.objectbox.Property<>(__INSTANCE, 8, 9, int.class, "mediaType");

    public static final io.objectbox.Property<MXChallenge> done = new io.objectbox.Property<>(__INSTANCE, 9, 10, boolean.class, "done");

    /**
     * Ordinal and property id differ here: ordinal 10 maps to id 16, and ids 11 and 13 belong to
     * no property in this list, so neither number can be derived from the other.
     */
    public static final io.objectbox.Property<MXChallenge> distance = new io.objectbox.Property<>(__INSTANCE, 10, 16, double.class, "distance");

    /**
     * Holds the id of the related MXChallengeCategory; the challengeCategory relation below reads
     * and sets its target through this property.
     */
    public static final io.objectbox.Property<MXChallenge> challengeCategoryId = new io.objectbox.Property<>(__INSTANCE, 11, 12, long.class, "challengeCategoryId", true);

    /**
     * Holds the MXChallengeMedia target id for the media relation, and countryId below does the
     * same for country.
     */
    public static final io.objectbox.Property<MXChallenge> mediaId = new io.objectbox.Property<>(__INSTANCE, 12, 14, long.class, "mediaId", true);

    public static final io.objectbox.Property<MXChallenge> countryId = new io.objectbox.Property<>(__INSTANCE, 13, 15, long.class, "countryId", true);

    /**
     * Listed by ordinal, 0 to 13, so distance sits at position 10 even though its property id is
     * the highest.
     */
    public static final io.objectbox.Property<MXChallenge>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    id,
    title,
    instructionMedia,
    instructionSafety,
    suggestion,
    latitude,
    longitude,
    points,
    mediaType,
    done,
    distance,
    challengeCategoryId,
    mediaId,
    countryId
    };

    public static final io.objectbox.Property<MXChallenge> __ID_PROPERTY = id;

    /**
     * To-one relation to {@link MXChallengeCategory} via {@link #challengeCategoryId}.
     */
    public static final RelationInfo<MXChallenge, MXChallengeCategory> challengeCategory = new RelationInfo<>(__INSTANCE, MXChallengeCategory_.__INSTANCE,
    challengeCategoryId,
    new ToOneGetter<MXChallenge>() {
        // Hands the library the entity's ToOne field, through which the category target is
        // resolved or set.
        @Override
        public ToOne<MXChallengeCategory> getToOne(MXChallenge entity) {
            return entity.getChallengeCategory();
        }
    });

    /**
     * To-one relation to {@link MXChallengeMedia} via {@link #mediaId}.
     */
    public static final RelationInfo<MXChallenge, MXChallengeMedia> media = new RelationInfo<>(__INSTANCE, MXChallengeMedia_.__INSTANCE,
    mediaId,
    new ToOneGetter<MXChallenge>() {
        // Returns the ToOne holding the media target, paired with mediaId above.
        @Override
        public ToOne<MXChallengeMedia> getToOne(MXChallenge entity) {
            return entity.getMedia();
        }
    });

    /**
     * To-one relation to {@link MXCountry} via {@link #countryId}.
     */
    public static final RelationInfo<MXChallenge, MXCountry> country = new RelationInfo<>(__INSTANCE, MXCountry_.__INSTANCE,
    countryId,
    new ToOneGetter<MXChallenge>() {
        // Returns the ToOne holding the country target, paired with countryId above.
        @Override
        public ToOne<MXCountry> getToOne(MXChallenge entity) {
            return entity.getCountry();
        }
    });

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<MXChallenge> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.Property<MXChallenge> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property<MXChallenge>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Links the entity to MXChallengeCursor; getCursorFactory returns this one instance.
     */
    public final static io.objectbox.internal.CursorFactory<MXChallenge> __CURSOR_FACTORY = new MXChallengeCursor.Factory();

    @Override
    public io.objectbox.internal.CursorFactory<MXChallenge> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Package-private static getter; getIdGetter returns the same instance.
     */
    @Internal
    static final MXChallengeIdGetter __ID_GETTER = new MXChallengeIdGetter();

    @Override
    public io.objectbox.internal.IdGetter<MXChallenge> getIdGetter() {
        return __ID_GETTER;
    }

    /** 
     * Internal usage only. 
     */
    @Internal
    static final class MXChallengeIdGetter implements io.objectbox.internal.IdGetter<MXChallenge> {
        /**
         * Reads the id straight from the object.
         */
        @Override
        public long getId(MXChallenge object) {
            return object.getId();
        }
    }

}
