/*
 * Describes the MXChallengeMedia entity to ObjectBox: its class, its name, entity id 5, and seven
 * Property objects that give each field an ordinal, a property id and a Java type. The getters
 * hand these static values to the library. The library reaches MXChallengeMediaCursor through the
 * cursor factory and reads ids through the nested id getter. MXChallengeMediaCursor copies its
 * property ids from the fields here, so the two files must agree.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

public final class MXChallengeMedia_ implements EntityInfo<MXChallengeMedia> {
    public static final Class<MXChallengeMedia> __ENTITY_CLASS = MXChallengeMedia.class;

    public static final String __DB_NAME = "MXChallengeMedia";

    public static final String __ENTITY_NAME = "MXChallengeMedia";

    public static final int __ENTITY_ID = 5;

    /**
     * Single instance that every Property here and the cursor constructor refer to as this
     * entity's info.
     */
    public static final MXChallengeMedia_ __INSTANCE = new MXChallengeMedia_();

    /**
     * The arguments are owner, ordinal, property id, type and name; the trailing true and "id"
     * mark this as the id property, which is also published as __ID_PROPERTY.
     */
    public static final io.objectbox.Property<MXChallengeMedia> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final io.objectbox.Property<MXChallengeMedia> type = new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "type");

    public static final io.objectbox.Property<MXChallengeMedia> url = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "url");

    public static final io.objectbox.Property<MXChallengeMedia> thumbUrl = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "thumbUrl");

    /**
     * width and height are Integer rather than int, so they can be null, and the cursor skips them
     * when they are.
     */
    public static final io.objectbox.Property<MXChallengeMedia> width = new io.objectbox.Property<>(__INSTANCE, 4, 5, Integer.class, "width");

    public static final io.objectbox.Property<MXChallengeMedia> height = new io.objectbox.Property<>(__INSTANCE, 5, 6, Integer.class, "height");

    public static final io.objectbox.Property<MXChallengeMedia> aspectRatio = new io.objectbox.Property<>(__INSTANCE, 6, 7, float.class, "aspectRatio");

    /**
     * Listed in ordinal order, 0 through 6.
     */
    public static final io.objectbox.Property<MXChallengeMedia>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    id,
    type,
    url,
    thumbUrl,
    width,
    height,
    aspectRatio
    };

    public static final io.objectbox.Property<MXChallengeMedia> __ID_PROPERTY = id;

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
    public Class<MXChallengeMedia> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.Property<MXChallengeMedia> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property<MXChallengeMedia>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * One static factory instance, returned by every getCursorFactory call, builds a new
     * MXChallengeMediaCursor for each transaction handle.
     */
    public final static io.objectbox.internal.CursorFactory<MXChallengeMedia> __CURSOR_FACTORY = new MXChallengeMediaCursor.Factory();

    @Override
    public io.objectbox.internal.CursorFactory<MXChallengeMedia> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Package-private so MXChallengeMediaCursor can hold it directly; getIdGetter returns the same
     * instance.
     */
    @Internal
    static final MXChallengeMediaIdGetter __ID_GETTER = new MXChallengeMediaIdGetter();

    @Override
    public io.objectbox.internal.IdGetter<MXChallengeMedia> getIdGetter() {
        return __ID_GETTER;
    }

    /** 
     * Internal usage only. 
     */
    @Internal
    static final class MXChallengeMediaIdGetter implements io.objectbox.internal.IdGetter<MXChallengeMedia> {
        @Override
        public long getId(MXChallengeMedia object) {
            return object.getId();
        }
    }

}
