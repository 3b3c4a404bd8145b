/*
 * Describes MXReport to the ObjectBox store: the entity name and id, the id and userId properties,
 * the id getter, the cursor factory and the user to-one relation, all returned as static constants
 * by the EntityInfo methods. userId has no field in MXReport; its value is the target id of the
 * user ToOne, which MXReportCursor writes under this property's id.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

public final class MXReport_ implements EntityInfo<MXReport> {

    public static final String __DB_NAME = "MXReport";
    public static final int __ENTITY_ID = 18;
    public static final String __ENTITY_NAME = "MXReport";
    public static final Class<MXReport> __ENTITY_CLASS = MXReport.class;
    public static final io.objectbox.internal.CursorFactory<MXReport> __CURSOR_FACTORY = new MXReportCursor.Factory();

    @Internal
    static final MXReportIdGetter __ID_GETTER = new MXReportIdGetter();

    /**
     * Must come before the Property and RelationInfo fields, which pass it to their constructors
     * while static fields are being set up.
     */
    public static final MXReport_ __INSTANCE = new MXReport_();

    public static final io.objectbox.Property<MXReport> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal 1 and property id 2; MXReportCursor takes the .id value, 2, as the column key.
     */
    public static final io.objectbox.Property<MXReport> userId = new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "userId", true);

    public final static io.objectbox.Property<MXReport>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        userId
    };
    public final static io.objectbox.Property<MXReport> __ID_PROPERTY = id;

    /**
     * Ties the user ToOne to the userId property: the library reads each report's ToOne through
     * the getter and keeps its target id in userId.
     */
    public final static io.objectbox.relation.RelationInfo<MXReport, MXUser> user =
        new io.objectbox.relation.RelationInfo<>(__INSTANCE, MXUser_.__INSTANCE,
        userId, new io.objectbox.internal.ToOneGetter<MXReport>() {
            @Override
            public io.objectbox.relation.ToOne<MXUser> getToOne(MXReport entity) {
                return entity.getUser();
        }
    });

    @Override
    public Class<MXReport> getEntityClass() {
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
    public io.objectbox.Property<MXReport>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<MXReport> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<MXReport> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<MXReport> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MXReportIdGetter implements io.objectbox.internal.IdGetter<MXReport> {
        @Override
        public long getId(MXReport object) {
            return object.getId();
        }
    }
}
