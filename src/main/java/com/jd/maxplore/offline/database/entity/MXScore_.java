/*
 * Describes MXScore to the ObjectBox store: the name and entity id, six properties, the id getter,
 * the cursor factory and two to-one relations, all returned through the EntityInfo methods. score,
 * percentage and position map to fields of MXScore. profileId and challengeCategoryId have no
 * field; they hold the target ids of the profile and challengeCategory ToOne fields.
 * MXProfile_.scores uses profileId from here to list a profile's scores.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

public final class MXScore_ implements EntityInfo<MXScore> {

    public static final String __DB_NAME = "MXScore";
    public static final int __ENTITY_ID = 19;
    public static final String __ENTITY_NAME = "MXScore";
    public static final Class<MXScore> __ENTITY_CLASS = MXScore.class;
    public static final io.objectbox.internal.CursorFactory<MXScore> __CURSOR_FACTORY = new MXScoreCursor.Factory();

    @Internal
    static final MXScoreIdGetter __ID_GETTER = new MXScoreIdGetter();

    /**
     * Created before the properties and relations, which pass it to their constructors while
     * static fields are set up in order.
     */
    public static final MXScore_ __INSTANCE = new MXScore_();

    public static final io.objectbox.Property<MXScore> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<MXScore> score = new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "score");
    public static final io.objectbox.Property<MXScore> percentage = new io.objectbox.Property<>(__INSTANCE, 2, 3, double.class, "percentage");
    public static final io.objectbox.Property<MXScore> position = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, "position");
    /**
     * Ordinal 4 but property id 6, and challengeCategoryId below is ordinal 5 with id 7. The
     * ordinal gives the place in __ALL_PROPERTIES, and the id is the key MXScoreCursor writes.
     */
    public static final io.objectbox.Property<MXScore> profileId = new io.objectbox.Property<>(__INSTANCE, 4, 6, long.class, "profileId", true);
    public static final io.objectbox.Property<MXScore> challengeCategoryId = new io.objectbox.Property<>(__INSTANCE, 5, 7, long.class, "challengeCategoryId", true);

    /**
     * Ordered by ordinal from 0 to 5, and declared after those fields so none of them is still
     * null here.
     */
    public final static io.objectbox.Property<MXScore>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        score,
        percentage,
        position,
        profileId,
        challengeCategoryId
    };
    public final static io.objectbox.Property<MXScore> __ID_PROPERTY = id;

    /**
     * Lets the library reach a score's profile ToOne and store its target in profileId;
     * challengeCategory below does the same with challengeCategoryId.
     */
    public final static io.objectbox.relation.RelationInfo<MXScore, MXProfile> profile =
        new io.objectbox.relation.RelationInfo<>(__INSTANCE, MXProfile_.__INSTANCE,
        profileId, new io.objectbox.internal.ToOneGetter<MXScore>() {
            @Override
            public io.objectbox.relation.ToOne<MXProfile> getToOne(MXScore entity) {
                return entity.getProfile();
        }
    });

    public final static io.objectbox.relation.RelationInfo<MXScore, MXChallengeCategory> challengeCategory =
        new io.objectbox.relation.RelationInfo<>(__INSTANCE, MXChallengeCategory_.__INSTANCE,
    		challengeCategoryId, new io.objectbox.internal.ToOneGetter<MXScore>() {
            @Override
            public io.objectbox.relation.ToOne<MXChallengeCategory> getToOne(MXScore entity) {
                return entity.getChallengeCategory();
            }
        });

    @Override
    public Class<MXScore> getEntityClass() {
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
    public io.objectbox.Property<MXScore>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<MXScore> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<MXScore> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<MXScore> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MXScoreIdGetter implements io.objectbox.internal.IdGetter<MXScore> {
        /**
         * Gives the store the id straight from MXScore.getId.
         */
        @Override
        public long getId(MXScore object) {
            return object.getId();
        }
    }
}
