/*
 * Describes the MXUser entity to ObjectBox: its names, numeric entity id, ten properties (the id,
 * seven strings and two longs holding target ids), its cursor factory, id getter and two to-one
 * relations. MXUserCursor reads the property ids here to tag each value it writes. The relations
 * tie the profile ToOne to the profileId column and the profilePicture ToOne to profilePictureId.
 * The EntityInfo getters hand these static values to the store.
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

public final class MXUser_ implements EntityInfo<MXUser> {

    public final static String __DB_NAME = "MXUser";

    public final static int __ENTITY_ID = 22;

    public final static String __ENTITY_NAME = "MXUser";

    public final static Class<MXUser> __ENTITY_CLASS = MXUser.class;

    public final static CursorFactory<MXUser> __CURSOR_FACTORY = new MXUserCursor.Factory();

    @Internal
    final static MXUserIdGetter __ID_GETTER = new MXUserIdGetter();

    /**
     * Must be created before the properties and relations below, since each takes this instance.
     * Java initializes statics in textual order, so declaring it later would give them null.
     */
    public final static MXUser_ __INSTANCE = new MXUser_();

// Properties
    public final static Property<MXUser> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<MXUser> facebookId = new Property<>(__INSTANCE, 1, 2, String.class, "facebookId");
    public final static Property<MXUser> googleId = new Property<>(__INSTANCE, 2, 3, String.class, "googleId");
    public final static Property<MXUser> instagramId = new Property<>(__INSTANCE, 3, 4, String.class, "instagramId");
    public final static Property<MXUser> twitterId = new Property<>(__INSTANCE, 4, 5, String.class, "twitterId");
    public final static Property<MXUser> email = new Property<>(__INSTANCE, 5, 6, String.class, "email");
    public final static Property<MXUser> name = new Property<>(__INSTANCE, 6, 7, String.class, "name");
    public final static Property<MXUser> username = new Property<>(__INSTANCE, 7, 8, String.class, "username");
    /**
     * Ordinal 8 pairs with property id 10, and no property here uses id 9. The cursor passes 10
     * for this column, so the two numbers must not be swapped or renumbered.
     */
    public final static Property<MXUser> profileId = new Property<>(__INSTANCE, 8, 10, long.class, "profileId", true);
    public final static Property<MXUser> profilePictureId = new Property<>(__INSTANCE, 9, 11, long.class, "profilePictureId", true);
    
    /**
     * The order must match the ordinals 0 to 9. For example, profileId at index 8 carries ordinal
     * 8.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MXUser>[] __ALL_PROPERTIES = new Property[]{
        id,
        facebookId,
        googleId,
        instagramId,
        twitterId,
        email,
        name,
        username,
        profileId,
        profilePictureId
    };
    public final static Property<MXUser> __ID_PROPERTY = id;

    /**
     * Pairs the user's profile ToOne with the profileId column. MXProfile_ describes the target,
     * and the getter lets ObjectBox reach the ToOne from a user.
     */
    public final static RelationInfo<MXUser, MXProfile> profile = new RelationInfo<>(__INSTANCE, MXProfile_.__INSTANCE,
            profileId,
            new ToOneGetter<MXUser>() {
                @Override
                public ToOne<MXProfile> getToOne(MXUser entity) {
                    return entity.getProfile();
                }
            });
    /**
     * Same pairing for profilePicture, stored in profilePictureId, with MXMedia_ as the target
     * type.
     */
    public final static RelationInfo<MXUser, MXMedia> profilePicture = new RelationInfo<>(__INSTANCE, MXMedia_.__INSTANCE,
            profilePictureId,
            new ToOneGetter<MXUser>() {
                @Override
                public ToOne<MXMedia> getToOne(MXUser entity) {
                    return entity.getProfilePicture();
                }
            });
    

    @Override
    public Property<MXUser> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<MXUser>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<MXUser> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MXUser> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MXUser> getEntityClass() {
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
     * Reads the id straight from the user. MXUserCursor.getId goes through this shared instance.
     */
    @Internal
    static final class MXUserIdGetter implements IdGetter<MXUser> {

        @Override
        public long getId(MXUser object) {
            return object.getId();
        }
    }


}
