package com.jd.maxplore.offline.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Properties for entity "MXContinent". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MXContinent_ implements EntityInfo<MXContinent> {

  // Export DB name
  public static final String __DB_NAME = "MXContinent";

  // Export ID (static and constant).
  public static final int __ENTITY_ID = 8;

  // Export entity name (static and constant).
  public static final String __ENTITY_NAME = "MXContinent";

  // Export entity class (static and constant).
  public static final Class<MXContinent> __ENTITY_CLASS = MXContinent.class;

  // Export cursor class (static and constant).
  public static final CursorFactory<MXContinent> __CURSOR_FACTORY = new MXContinentCursor.Factory();

  // Export entity ID getter (static and constant).
  @Internal
  static final MXContinentIdGetter __ID_GETTER = new MXContinentIdGetter();

  // Document where-able properties of an entity class as static properties using its Java field
  // name (Kotlin: uses const val). Then document all where-able non-relation properties.
  public final static MXContinent_ __INSTANCE = new MXContinent_();

  /**
   * __INSTANCE must come first, because every Property below takes it during static
   * initialisation. The second argument is the ordinal and must match the property's index in
   * __ALL_PROPERTIES.
   */
  public final static Property<MXContinent> id = new Property<MXContinent>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<MXContinent> uid = new Property<MXContinent>(__INSTANCE, 1, 2, String.class, "uid");

  public final static Property<MXContinent> name = new Property<MXContinent>(__INSTANCE, 2, 3, String.class, "name");

  public final static Property<MXContinent> donePercentage = new Property<MXContinent>(__INSTANCE, 3, 4, double.class, "donePercentage");

  @SuppressWarnings("unchecked")
  public final static Property<MXContinent>[] __ALL_PROPERTIES = new Property[]{
    id,
    uid,
    name,
    donePercentage
  };

  /**
   * This must be declared after id, or it would be null.
   */
  public final static Property<MXContinent> __ID_PROPERTY = id;

  /**
   * Backlink: a continent's countries are the MXCountry rows whose continentId equals this id.
   * They are read through getCountries() on one side and getContinent() on the other.
   */
  @SuppressWarnings("unchecked")
  public final static RelationInfo<MXContinent, MXCountry> countries = new RelationInfo<>(__INSTANCE,
  MXCountry_.__INSTANCE, new ToManyGetter<MXContinent>() {
      @Override
      public List<MXCountry> getToMany(MXContinent entity) {
        return entity.getCountries();
      }
  },MXCountry_.continentId, new ToOneGetter<MXCountry>() {
      @Override
      public ToOne<MXContinent> getToOne(MXCountry entity) {
        return entity.getContinent();
      }
  });

  @SuppressWarnings("unchecked")
  public Class<MXContinent> getEntityClass() {
    return __ENTITY_CLASS;
  }

  public String getEntityName() {
    return __ENTITY_NAME;
  }

  public Property<MXContinent>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<MXContinent> getIdProperty() {
    return __ID_PROPERTY;
  }

  public IdGetter<MXContinent> getIdGetter() {
    return __ID_GETTER;
  }

  public CursorFactory<MXContinent> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  public String getDbName() {
    return __DB_NAME;
  }

  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Internal
  static final class MXContinentIdGetter implements IdGetter<MXContinent> {
    public long getId(MXContinent object) {
      return object.getId();
    }
  }

}
