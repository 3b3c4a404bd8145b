/*
 * Describes the MXPost entity to the ObjectBox runtime: its name, its entity id and one Property
 * per stored column. It also supplies the id getter, the cursor factory and three RelationInfo
 * objects that tie each ToOne to the column holding its target id. Queries use the Property
 * constants, and MXPostCursor reads their id values to label columns on put. Static fields
 * initialise in textual order, so __INSTANCE must come before the Property and RelationInfo fields
 * that take it.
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

import java.util.Date;

/**
 * Properties for entity "MXPost". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MXPost_ implements EntityInfo<MXPost> {

    /**
     * getDbName, getEntityId and getEntityName return literals rather than these constants, so any
     * change has to be made in both places.
     */
    public static final String __DB_NAME = "MXPost";

    public static final int __ENTITY_ID = 15;

    public static final String __ENTITY_NAME = "MXPost";

    public static final Class<MXPost> __ENTITY_CLASS = MXPost.class;

    public final static CursorFactory<MXPost> __CURSOR_FACTORY = new MXPostCursor.Factory();
    @Internal
    final static MXPostIdGetter __ID_GETTER = new MXPostIdGetter();

    public final static MXPost_ __INSTANCE = new MXPost_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second is the property id the
     * cursor writes under. They differ for composedId, onFullScreenMode and the three link
     * columns; composedId, for example, sits at position 1 with id 17.
     */
    public final static Property<MXPost> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<MXPost> composedId = new Property<>(__INSTANCE, 1, 17, String.class, "composedId");

    public final static Property<MXPost> changed = new Property<>(__INSTANCE, 2, 2, Date.class, "changed");

    public final static Property<MXPost> changedTimeZone = new Property<>(__INSTANCE, 3, 3, String.class, "changedTimeZone");

    public final static Property<MXPost> caption = new Property<>(__INSTANCE, 4, 4, String.class, "caption");

    public final static Property<MXPost> date = new Property<>(__INSTANCE, 5, 5, Date.class, "date");

    public final static Property<MXPost> dateTimeZone = new Property<>(__INSTANCE, 6, 6, String.class, "dateTimeZone");

    public final static Property<MXPost> commentsCount = new Property<>(__INSTANCE, 7, 7, int.class, "commentsCount");

    public final static Property<MXPost> likesCount = new Property<>(__INSTANCE, 8, 8, int.class, "likesCount");

    public final static Property<MXPost> liked = new Property<>(__INSTANCE, 9, 9, boolean.class, "liked");

    public final static Property<MXPost> commented = new Property<>(__INSTANCE, 10, 10, boolean.class, "commented");

    public final static Property<MXPost> favorited = new Property<>(__INSTANCE, 11, 11, boolean.class, "favorited");

    public final static Property<MXPost> reported = new Property<>(__INSTANCE, 12, 12, boolean.class, "reported");

    public final static Property<MXPost> creative = new Property<>(__INSTANCE, 13, 13, boolean.class, "creative");

    public final static Property<MXPost> onFullScreenMode = new Property<>(__INSTANCE, 14, 18, boolean.class, "onFullScreenMode");

    /**
     * Link columns holding the target ids that MXPostCursor writes from each ToOne; the
     * RelationInfo objects below point at them.
     */
    public final static Property<MXPost> userId = new Property<>(__INSTANCE, 15, 14, long.class, "userId", true);

    public final static Property<MXPost> mediaId = new Property<>(__INSTANCE, 16, 15, long.class, "mediaId", true);

    public final static Property<MXPost> challengeId = new Property<>(__INSTANCE, 17, 16, long.class, "challengeId", true);

    /**
     * The order must follow the first Property argument, which is each property's index in this
     * array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MXPost>[] __ALL_PROPERTIES = new Property[]{
            id,
            composedId,
            changed,
            changedTimeZone,
            caption,
            date,
            dateTimeZone,
            commentsCount,
            likesCount,
            liked,
            commented,
            favorited,
            reported,
            creative,
            onFullScreenMode,
            userId,
            mediaId,
            challengeId
    };

    public final static Property<MXPost> __ID_PROPERTY = id;

    /**
     * The ToOneGetter gives the runtime each post's ToOne field directly. MXPost's ToOne fields
     * are built from these RelationInfo constants, so they are initialised before any MXPost is
     * created.
     */
    public final static RelationInfo<MXPost, MXUser> user = new RelationInfo<>(__INSTANCE, MXUser_.__INSTANCE, MXPost_.userId,
            new ToOneGetter<MXPost>() {
                @Override
                public ToOne<MXUser> getToOne(MXPost inst) {
                    return inst.getUser();
                }
            });

    public final static RelationInfo<MXPost, MXMedia> media = new RelationInfo<>(__INSTANCE, MXMedia_.__INSTANCE, MXPost_.mediaId,
            new ToOneGetter<MXPost>() {
                @Override
                public ToOne<MXMedia> getToOne(MXPost inst) {
                    return inst.getMedia();
                }
            });

    public final static RelationInfo<MXPost, MXChallenge> challenge = new RelationInfo<>(__INSTANCE, MXChallenge_.__INSTANCE, MXPost_.challengeId,
            new ToOneGetter<MXPost>() {
                @Override
                public ToOne<MXChallenge> getToOne(MXPost inst) {
                    return inst.getChallenge();
                }
            });

    @Override
    public Property<MXPost> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<MXPost>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<MXPost> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MXPost> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "MXPost";
    }

    @Override
    public Class<MXPost> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 15;
    }

    @Override
    public String getEntityName() {
        return "MXPost";
    }

    /**
     * Reads the id through the entity's getter; MXPostCursor.getId delegates here.
     */
    @Internal
    static final class MXPostIdGetter implements IdGetter<MXPost> {

        @Override
        public long getId(MXPost object) {
            return object.getId();
        }
    }

}
