/*
 * Describes the MXChallengeCategory entity to ObjectBox: its entity id, the four stored properties
 * with their ordinals and ids, the id property, the id getter and the cursor factory. Everything
 * is held in static fields built at class load, and each EntityInfo getter returns one of them.
 * MXChallengeCategoryCursor takes its property ids and id getter from these fields, so both
 * classes change together.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MXChallengeCategory_ implements EntityInfo<MXChallengeCategory> {
    public static final String __DB_NAME = "MXChallengeCategory";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "MXChallengeCategory";
    public static final Class<MXChallengeCategory> __ENTITY_CLASS = MXChallengeCategory.class;
    public static final CursorFactory<MXChallengeCategory> __CURSOR_FACTORY = new MXChallengeCategoryCursor.Factory();
    
    @Internal
    static final MXChallengeCategoryIdGetter __ID_GETTER = new MXChallengeCategoryIdGetter();
    
    /**
     * This must stay above the Property fields, which each receive it. Static fields initialize in
     * textual order, so the Property fields would otherwise be handed null.
     */
    public static final MXChallengeCategory_ __INSTANCE = new MXChallengeCategory_();
    
    /**
     * The arguments are the entity info, ordinal 0, property id 1, primitive long type, name, true
     * to mark the id property, and the database name.
     */
    public final static Property<MXChallengeCategory> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public final static Property<MXChallengeCategory> uid = new Property<>(__INSTANCE, 1, 2, String.class, "uid");
    public final static Property<MXChallengeCategory> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static Property<MXChallengeCategory> color = new Property<>(__INSTANCE, 3, 4, String.class, "color");

    /**
     * The order follows the ordinals 0 to 3 given above.
     */
    public final static Property<MXChallengeCategory>[] __ALL_PROPERTIES = new Property[]{id, uid, name, color};

    public final static Property<MXChallengeCategory> __ID_PROPERTY = id;

    @Override
    public Class<MXChallengeCategory> getEntityClass() {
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
    public Property<MXChallengeCategory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MXChallengeCategory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MXChallengeCategory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MXChallengeCategory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class MXChallengeCategoryIdGetter implements IdGetter<MXChallengeCategory> {
        @Override
        public long getId(MXChallengeCategory object) {
            return object.getId();
        }
    }
}
