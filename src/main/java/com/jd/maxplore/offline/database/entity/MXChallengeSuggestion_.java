/*
 * Describes MXChallengeSuggestion to ObjectBox: entity id 6, its names, and four properties, each
 * with an ordinal, a property id and a type. The getters return these static values. The cursor
 * factory links the entity to MXChallengeSuggestionCursor, and the nested id getter reads getId
 * for both the library and that cursor. The cursor takes its property ids from the fields here.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

public final class MXChallengeSuggestion_ implements EntityInfo<MXChallengeSuggestion> {
    public static final Class<MXChallengeSuggestion> __ENTITY_CLASS = MXChallengeSuggestion.class;

    public static final String __DB_NAME = "MXChallengeSuggestion";

    public static final String __ENTITY_NAME = "MXChallengeSuggestion";

    public static final int __ENTITY_ID = 6;

    public static final MXChallengeSuggestion_ __INSTANCE = new MXChallengeSuggestion_();

    /**
     * Owner, ordinal 0, property id 1, type and name; the true and "id" mark the id property, also
     * exposed as __ID_PROPERTY.
     */
    public static final io.objectbox.Property<MXChallengeSuggestion> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final io.objectbox.Property<MXChallengeSuggestion> challengeTitle = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "challengeTitle");

    /**
     * Boxed Double makes latitude and longitude nullable, and the cursor leaves a null one
     * unwritten instead of storing 0.
     */
    public static final io.objectbox.Property<MXChallengeSuggestion> latitude = new io.objectbox.Property<>(__INSTANCE, 2, 3, Double.class, "latitude");

    public static final io.objectbox.Property<MXChallengeSuggestion> longitude = new io.objectbox.Property<>(__INSTANCE, 3, 4, Double.class, "longitude");

    /**
     * In ordinal order: id 0, challengeTitle 1, latitude 2, longitude 3.
     */
    public static final io.objectbox.Property<MXChallengeSuggestion>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    id,
    challengeTitle,
    latitude,
    longitude
    };

    public static final io.objectbox.Property<MXChallengeSuggestion> __ID_PROPERTY = id;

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
    public Class<MXChallengeSuggestion> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.Property<MXChallengeSuggestion> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property<MXChallengeSuggestion>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * One factory instance serves every getCursorFactory call.
     */
    public final static io.objectbox.internal.CursorFactory<MXChallengeSuggestion> __CURSOR_FACTORY = new MXChallengeSuggestionCursor.Factory();

    @Override
    public io.objectbox.internal.CursorFactory<MXChallengeSuggestion> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Package-private so MXChallengeSuggestionCursor can read it directly; getIdGetter returns the
     * same object.
     */
    @Internal
    static final MXChallengeSuggestionIdGetter __ID_GETTER = new MXChallengeSuggestionIdGetter();

    @Override
    public io.objectbox.internal.IdGetter<MXChallengeSuggestion> getIdGetter() {
        return __ID_GETTER;
    }

    /** 
     * Internal usage only. 
     */
    @Internal
    static final class MXChallengeSuggestionIdGetter implements io.objectbox.internal.IdGetter<MXChallengeSuggestion> {
        /**
         * Returns the entity's own id field without touching the store.
         */
        @Override
        public long getId(MXChallengeSuggestion object) {
            return object.getId();
        }
    }

}
