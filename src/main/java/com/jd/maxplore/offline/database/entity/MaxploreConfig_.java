/*
 * Describes the MaxploreConfig entity to ObjectBox: its names, numeric entity id, four properties,
 * cursor factory, id getter and the loggedUser relation. MaxploreConfigCursor takes its property
 * ids from here. The MaxploreConfig class builds its ToOne with the loggedUser RelationInfo, which
 * ties that link to the loggedUserId column and to MXUser_ as the target. The EntityInfo getters
 * return these same static values.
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

public final class MaxploreConfig_ implements EntityInfo<MaxploreConfig> {

    public final static String __DB_NAME = "MaxploreConfig";

    public final static int __ENTITY_ID = 1;

    public final static String __ENTITY_NAME = "MaxploreConfig";

    public final static Class<MaxploreConfig> __ENTITY_CLASS = MaxploreConfig.class;

    public final static CursorFactory<MaxploreConfig> __CURSOR_FACTORY = new MaxploreConfigCursor.Factory();

    @Internal
    final static MaxploreConfigIdGetter __ID_GETTER = new MaxploreConfigIdGetter();

    /**
     * Declared before the properties and the relation because each is built with this instance.
     * Static initialization runs in textual order.
     */
    public final static MaxploreConfig_ __INSTANCE = new MaxploreConfig_();

// Properties
    public final static Property<MaxploreConfig> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<MaxploreConfig> lastUsedToken = new Property<>(__INSTANCE, 1, 2, String.class, "lastUsedToken");
    public final static Property<MaxploreConfig> lastUsedTokenType = new Property<>(__INSTANCE, 2, 3, String.class, "lastUsedTokenType");
    /**
     * The entity class declares no loggedUserId field. The cursor fills this column from
     * getLoggedUser().getTargetId().
     */
    public final static Property<MaxploreConfig> loggedUserId = new Property<>(__INSTANCE, 3, 4, long.class, "loggedUserId", true);
    
    @SuppressWarnings("unchecked")
    public final static Property<MaxploreConfig>[] __ALL_PROPERTIES = new Property[]{
        id,
        lastUsedToken,
        lastUsedTokenType,
        loggedUserId
    };
    public final static Property<MaxploreConfig> __ID_PROPERTY = id;

    /**
     * The loggedUser ToOne in MaxploreConfig is created with this info. The getter lets ObjectBox
     * reach that ToOne from a config.
     */
    public final static RelationInfo<MaxploreConfig, MXUser> loggedUser = new RelationInfo<>(__INSTANCE, MXUser_.__INSTANCE,
            loggedUserId,
            new ToOneGetter<MaxploreConfig>() {
                @Override
                public ToOne<MXUser> getToOne(MaxploreConfig entity) {
                    return entity.getLoggedUser();
                }
            });
    

    @Override
    public Property<MaxploreConfig> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<MaxploreConfig>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<MaxploreConfig> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MaxploreConfig> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MaxploreConfig> getEntityClass() {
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
     * Reads the id straight from the config. MaxploreConfigCursor.getId goes through this shared
     * instance.
     */
    @Internal
    static final class MaxploreConfigIdGetter implements IdGetter<MaxploreConfig> {

        @Override
        public long getId(MaxploreConfig object) {
            return object.getId();
        }
    }


}
