/*
 * Describes the MXComment entity to ObjectBox. It exposes static Property constants for the five
 * stored fields, a to-one relation from a comment to its MXUser held in userId, and the cursor
 * factory and id getter the library uses to write rows and read ids. Every EntityInfo method
 * returns one of these shared static constants and creates nothing per call.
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
 * Stateless apart from its static constants, so the single __INSTANCE is enough and every Property
 * below refers back to it as its owning entity.
 */
public final class MXComment_ implements EntityInfo<MXComment> {

  // Export DB name
  public static final String __DB_NAME = "MXComment";

  // Export ID (static and constant).
  public static final int __ENTITY_ID = 7;

  // Export entity name (static and constant).
  public static final String __ENTITY_NAME = "MXComment";

  // Export entity class (static and constant).
  public static final Class<MXComment> __ENTITY_CLASS = MXComment.class;

  // Export cursor class (static and constant).
  public static final CursorFactory<MXComment> __CURSOR_FACTORY = new MXCommentCursor.Factory();

  // Export entity ID getter (static and constant).
  @Internal
  static final MXCommentIdGetter __ID_GETTER = new MXCommentIdGetter();

  // Document where-able properties of an entity class as static properties using its Java field
  // name (Kotlin: uses const val). Then document all where-able non-relation properties.
  public final static MXComment_ __INSTANCE = new MXComment_();

  /**
   * Declared after __INSTANCE because Java initialises static fields in text order, so moving
   * these above it would hand each Property a null owner. The first number is the property's
   * position in __ALL_PROPERTIES, 0 for id through 4 for userId.
   */
  public final static Property<MXComment> id = new Property<MXComment>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<MXComment> comment = new Property<MXComment>(__INSTANCE, 1, 2, String.class, "comment");

  public final static Property<MXComment> date = new Property<MXComment>(__INSTANCE, 2, 3, Date.class, "date");

  public final static Property<MXComment> dateTimeZone = new Property<MXComment>(__INSTANCE, 3, 4, String.class, "dateTimeZone");

  /**
   * Holds the id of the linked MXUser and is the property the user relation below reads and
   * writes.
   */
  public final static Property<MXComment> userId = new Property<MXComment>(__INSTANCE, 4, 5, long.class, "userId", true);

  /**
   * The order here must match the first number of each Property, so id sits at index 0 and userId
   * at index 4.
   */
  @SuppressWarnings("unchecked")
  public final static Property<MXComment>[] __ALL_PROPERTIES = new Property[]{
    id,
    comment,
    date,
    dateTimeZone,
    userId
  };

  /**
   * Same object as id, so code that asks for the id property gets the long primary key.
   */
  public final static Property<MXComment> __ID_PROPERTY = id;

  /**
   * Links each comment to one MXUser through userId, and must come after userId for the same
   * text-order reason as the properties.
   */
  @SuppressWarnings("unchecked")
  public final static RelationInfo<MXComment, MXUser> user = new RelationInfo<>(__INSTANCE,
  MXUser_.__INSTANCE, userId, new ToOneGetter<MXComment>() {
      @Override
      public ToOne<MXUser> getToOne(MXComment entity) {
        // Hands the library the entity's own ToOne holder, so relation changes made on that holder
        // are what the library sees.
        return entity.getUser();
      }
  });

  @SuppressWarnings("unchecked")
  public Class<MXComment> getEntityClass() {
    return __ENTITY_CLASS;
  }

  public String getEntityName() {
    return __ENTITY_NAME;
  }

  public Property<MXComment>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<MXComment> getIdProperty() {
    return __ID_PROPERTY;
  }

  public IdGetter<MXComment> getIdGetter() {
    return __ID_GETTER;
  }

  public CursorFactory<MXComment> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  public String getDbName() {
    return __DB_NAME;
  }

  public int getEntityId() {
    return __ENTITY_ID;
  }

  /**
   * Reads the id straight from the entity; a comment still at id 0 yields 0 here.
   */
  @Internal
  static final class MXCommentIdGetter implements IdGetter<MXComment> {
    public long getId(MXComment object) {
      return object.getId();
    }
  }

}
