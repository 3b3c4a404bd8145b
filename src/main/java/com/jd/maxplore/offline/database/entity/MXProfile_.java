/*
 * Describes the MXProfile entity to the ObjectBox store: its name and entity id, six stored
 * properties, the id getter, the cursor factory and two to-many relations. The store reads this
 * description through the EntityInfo methods, which return the static constants. following and
 * followers are Java lists stored as strings through ListLongToStringConverter. The socialNetworks
 * and scores relations each link MXProfile to the child entity whose profile ToOne points back at
 * it, using that child's profileId property as the link.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

import java.util.List;

public final class MXProfile_ implements EntityInfo<MXProfile> {

    public static final String __DB_NAME = "MXProfile";
    public static final int __ENTITY_ID = 16;
    public static final String __ENTITY_NAME = "MXProfile";
    public static final Class<MXProfile> __ENTITY_CLASS = MXProfile.class;
    public static final io.objectbox.internal.CursorFactory<MXProfile> __CURSOR_FACTORY = new MXProfileCursor.Factory();

    @Internal
    static final MXProfileIdGetter __ID_GETTER = new MXProfileIdGetter();

    /**
     * __INSTANCE must be created before the properties and relations below, because each one
     * passes it to its constructor. Static fields are set from top to bottom, so moving this line
     * lower would give them null.
     */
    public static final MXProfile_ __INSTANCE = new MXProfile_();

    public static final io.objectbox.Property<MXProfile> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Stored as a String column while the entity field is a List, and ListLongToStringConverter
     * converts it both ways; followers below uses the same pair.
     */
    public static final io.objectbox.Property<MXProfile> following = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "following", false, "following", com.jd.maxplore.offline.database.converter.ListLongToStringConverter.class, java.util.List.class);
    public static final io.objectbox.Property<MXProfile> followers = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "followers", false, "followers", com.jd.maxplore.offline.database.converter.ListLongToStringConverter.class, java.util.List.class);
    public static final io.objectbox.Property<MXProfile> totalVisitedCountries = new io.objectbox.Property<>(__INSTANCE, 3, 4, int.class, "totalVisitedCountries");
    public static final io.objectbox.Property<MXProfile> totalPoints = new io.objectbox.Property<>(__INSTANCE, 4, 5, long.class, "totalPoints");
    public static final io.objectbox.Property<MXProfile> totalDoneChallenges = new io.objectbox.Property<>(__INSTANCE, 5, 6, int.class, "totalDoneChallenges");

    /**
     * Lists the properties in ordinal order, from id at 0 to totalDoneChallenges at 5. It must
     * come after their declarations, or the array would hold nulls.
     */
    public final static io.objectbox.Property<MXProfile>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        following,
        followers,
        totalVisitedCountries,
        totalPoints,
        totalDoneChallenges
    };
    public final static io.objectbox.Property<MXProfile> __ID_PROPERTY = id;

    /**
     * Links a profile to its MXSocialNetwork rows with no field on the profile side: the rows
     * whose profileId equals this profile's id form its list. The two getters give the library the
     * profile's list and each row's profile ToOne.
     */
    public final static io.objectbox.relation.RelationInfo<MXProfile, MXSocialNetwork> socialNetworks =
        new io.objectbox.relation.RelationInfo<>(__INSTANCE, MXSocialNetwork_.__INSTANCE,
        new io.objectbox.internal.ToManyGetter<MXProfile>() {
            @Override
            public List<MXSocialNetwork> getToMany(MXProfile entity) {
                return entity.getSocialNetworks();
            }
        }, MXSocialNetwork_.profileId, new io.objectbox.internal.ToOneGetter<MXSocialNetwork>() {
            @Override
            public io.objectbox.relation.ToOne<MXProfile> getToOne(MXSocialNetwork entity) {
                return entity.getProfile();
        }
    });

    /**
     * Built the same way as socialNetworks, over MXScore_.profileId and MXScore.getProfile.
     */
    public final static io.objectbox.relation.RelationInfo<MXProfile, MXScore> scores =
        new io.objectbox.relation.RelationInfo<>(__INSTANCE, MXScore_.__INSTANCE,
        new io.objectbox.internal.ToManyGetter<MXProfile>() {
            @Override
            public List<MXScore> getToMany(MXProfile entity) {
                return entity.getScores();
            }
        }, MXScore_.profileId, new io.objectbox.internal.ToOneGetter<MXScore>() {
            @Override
            public io.objectbox.relation.ToOne<MXProfile> getToOne(MXScore entity) {
                return entity.getProfile();
        }
    });

    @Override
    public Class<MXProfile> getEntityClass() {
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
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<MXProfile>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<MXProfile> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<MXProfile> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<MXProfile> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MXProfileIdGetter implements io.objectbox.internal.IdGetter<MXProfile> {
        @Override
        public long getId(MXProfile object) {
            return object.getId();
        }
    }
}
