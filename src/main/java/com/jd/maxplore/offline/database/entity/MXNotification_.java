/*
 * Describes MXNotification to the object store and answers each EntityInfo method from static
 * fields. Those fields hold the names, entity id, class, cursor factory, id getter and fourteen
 * Property objects. MXNotificationCursor copies each Property's id when it loads and uses it to
 * tag the values it writes. getIdGetter and getCursorFactory hand out single shared instances
 * created once with this class.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class MXNotification_ implements EntityInfo<MXNotification> {
    public static final String __DB_NAME = "MXNotification";

    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "MXNotification";

    public static final Class<MXNotification> __ENTITY_CLASS = MXNotification.class;

    /**
     * Returned by getCursorFactory so the store can build an MXNotificationCursor for a
     * transaction.
     */
    public static final CursorFactory<MXNotification> __CURSOR_FACTORY = new MXNotificationCursor.Factory();

    @Internal
    static final MXNotificationIdGetter __ID_GETTER = new MXNotificationIdGetter();

    /**
     * Must stay above the Property fields, since static fields initialise in textual order and
     * each Property is built with this instance.
     */
    public final static MXNotification_ __INSTANCE = new MXNotification_();

    /**
     * The arguments are the entity info, the index in __ALL_PROPERTIES, the property id, the Java
     * type and the name, and for id the id flag and stored name. For example, read has index 10
     * and id 11, so __ID_read in MXNotificationCursor is 11.
     */
    public static final Property<MXNotification> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<MXNotification> type = new Property<>(__INSTANCE, 1, 2, String.class, "type");

    public static final Property<MXNotification> ownerId = new Property<>(__INSTANCE, 2, 3, long.class, "ownerId");

    public static final Property<MXNotification> userId = new Property<>(__INSTANCE, 3, 4, long.class, "userId");

    public static final Property<MXNotification> userName = new Property<>(__INSTANCE, 4, 5, String.class, "userName");

    public static final Property<MXNotification> userProfilePicture = new Property<>(__INSTANCE, 5, 6, String.class, "userProfilePicture");

    public static final Property<MXNotification> imagePostUrl = new Property<>(__INSTANCE, 6, 7, String.class, "imagePostUrl");

    public static final Property<MXNotification> postId = new Property<>(__INSTANCE, 7, 8, long.class, "postId");

    public static final Property<MXNotification> comment = new Property<>(__INSTANCE, 8, 9, String.class, "comment");

    public static final Property<MXNotification> challengeCountry = new Property<>(__INSTANCE, 9, 10, String.class, "challengeCountry");

    /**
     * boolean here, while the cursor writes it as 1 or 0.
     */
    public static final Property<MXNotification> read = new Property<>(__INSTANCE, 10, 11, boolean.class, "read");

    /**
     * Date-typed, matching the millisecond value the cursor writes for it.
     */
    public static final Property<MXNotification> date = new Property<>(__INSTANCE, 11, 12, Date.class, "date");

    public static final Property<MXNotification> dateTimeZone = new Property<>(__INSTANCE, 12, 13, String.class, "dateTimeZone");

    public static final Property<MXNotification> newRankingPosition = new Property<>(__INSTANCE, 13, 14, long.class, "newRankingPosition");

    /**
     * Fourteen entries in index order 0 to 13. getAllProperties returns this same array, so every
     * caller sees a change made to it.
     */
    public static final Property<MXNotification>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            ownerId,
            userId,
            userName,
            userProfilePicture,
            imagePostUrl,
            postId,
            comment,
            challengeCountry,
            read,
            date,
            dateTimeZone,
            newRankingPosition
    };

    /**
     * The same object as id, which its constructor flags as the id property.
     */
    public static final Property<MXNotification> __ID_PROPERTY = id;

    @Override
    public Class<MXNotification> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<MXNotification>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MXNotification> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MXNotification> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MXNotification> getCursorFactory() {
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
     * Reads the id through the entity's getter, and both getIdGetter and
     * MXNotificationCursor.getId use this one instance.
     */
    @Internal
    static final class MXNotificationIdGetter implements IdGetter<MXNotification> {
        @Override
        public long getId(MXNotification object) {
            return object.getId();
        }
    }


}
