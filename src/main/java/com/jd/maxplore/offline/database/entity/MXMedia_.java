/*
 * Describes MXMedia to the object store and returns that description through the EntityInfo
 * methods. The description covers the names, entity id, class, cursor factory, id getter and one
 * Property per stored field. MXMediaCursor reads each Property's id to tag the values it writes,
 * and getIdGetter and getCursorFactory hand out single shared instances.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MXMedia_ implements EntityInfo<MXMedia> {
    public static final String __DB_NAME = "MXMedia";

    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "MXMedia";

    public static final Class<MXMedia> __ENTITY_CLASS = MXMedia.class;

    /**
     * One factory instance, returned by getCursorFactory, which the store uses to create an
     * MXMediaCursor.
     */
    public static final CursorFactory<MXMedia> __CURSOR_FACTORY = new MXMediaCursor.Factory();

    @Internal
    static final MXMediaIdGetter __ID_GETTER = new MXMediaIdGetter();

    /**
     * Must stay above the Property fields. Static fields initialise in textual order and each
     * Property takes this instance, so if this line were moved lower they would receive null.
     */
    public final static MXMedia_ __INSTANCE = new MXMedia_();

    /**
     * The arguments are the entity info, the index in __ALL_PROPERTIES, the property id, the Java
     * type and the name, and for id also a flag marking it as the id property plus its stored
     * name. The property id is what the cursor uses, so url, with id 3, gives __ID_url = 3 in
     * MXMediaCursor.
     */
    public static final Property<MXMedia> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<MXMedia> type = new Property<>(__INSTANCE, 1, 2, int.class, "type");

    public static final Property<MXMedia> url = new Property<>(__INSTANCE, 2, 3, String.class, "url");

    public static final Property<MXMedia> thumbUrl = new Property<>(__INSTANCE, 3, 4, String.class, "thumbUrl");

    public static final Property<MXMedia> width = new Property<>(__INSTANCE, 4, 5, Integer.class, "width");

    public static final Property<MXMedia> height = new Property<>(__INSTANCE, 5, 6, Integer.class, "height");

    public static final Property<MXMedia> aspectRatio = new Property<>(__INSTANCE, 6, 7, Float.class, "aspectRatio");

    /**
     * Listed in index order 0 to 6, matching each Property's second argument, and getAllProperties
     * returns this same array.
     */
    public static final Property<MXMedia>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            url,
            thumbUrl,
            width,
            height,
            aspectRatio
    };

    public static final Property<MXMedia> __ID_PROPERTY = id;

    @Override
    public Class<MXMedia> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<MXMedia>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MXMedia> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MXMedia> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MXMedia> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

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

    /**
     * Reads the id through the entity's getter, and both getIdGetter and MXMediaCursor.getId go
     * through the one instance held in __ID_GETTER.
     */
    @Internal
    static final class MXMediaIdGetter implements IdGetter<MXMedia> {
        @Override
        public long getId(MXMedia object) {
            return object.getId();
        }
    }


}
