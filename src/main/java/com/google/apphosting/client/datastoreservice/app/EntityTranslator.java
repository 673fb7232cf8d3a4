package com.google.apphosting.client.datastoreservice.app;

import com.google.apphosting.datastore.EntityV4;

/**
 * Translates entities between the property value formats written by the clients of the different
 * API versions. Only the way a property's values are written changes; the key is kept.
 */
public class EntityTranslator {

  public static final EntityTranslator DEFAULT = new EntityTranslator();

  /** The ways a property's values can be written. */
  public enum Format {
    /** Values in {@code Property.values}; a multi-valued property has {@code multi} set. */
    V1BETA1,
    /** One {@code Property.value}; an unindexed list has indexed=false on the list value. */
    V1BETA2,
    /** Like V1BETA2, but an unindexed list has indexed=false on each of its elements. */
    V1BETA3;

    /** Converts an entity of the internal format (DatastoreClient.INTERNAL_FORMAT) into this format. */
    public EntityV4.Entity convert(EntityV4.Entity entity) {
      return DEFAULT.translate(entity, DatastoreClient.INTERNAL_FORMAT, this);
    }
  }

  /** Rewrites every property of the entity from one format into another; the key is kept. */
  public EntityV4.Entity translate(EntityV4.Entity entity, Format from, Format to) {
    if (from == to) {
      return entity;
    }
    EntityV4.Entity.Builder builder = entity.toBuilder().clearProperty();
    for (EntityV4.Property property : entity.getPropertyList()) {
      builder.addProperty(translateProperty(property, from, to));
    }
    return builder.build();
  }

  private EntityV4.Property translateProperty(EntityV4.Property property, Format from, Format to) {
    // Read the property into the V1BETA2 shape: a single value, or a list value holding the
    // elements, with indexed=false on the list value (and on no element) when it is unindexed.
    EntityV4.Value value;
    boolean isList;
    if (from == Format.V1BETA1) {
      isList = property.getMulti() || property.getValuesCount() > 1;
      value = isList ? toList(EntityV4.Value.newBuilder(), property.getValuesList())
          : property.getValuesCount() == 1 ? property.getValues(0) : property.getValue();
    } else {
      value = property.getValue();
      isList = value.getListValueCount() > 0;
      if (isList && from == Format.V1BETA3) {
        value = toList(value.toBuilder().clearIndexed().clearListValue(), value.getListValueList());
      }
    }
    value = translateNested(value, from, to);
    boolean unindexed = isList && !value.getIndexed();

    EntityV4.Property.Builder builder =
        property.toBuilder().clearValue().clearValues().clearMulti();
    if (to == Format.V1BETA2) {
      return builder.setValue(value).build();
    } else if (!isList) {
      return (to == Format.V1BETA1 ? builder.addValues(value) : builder.setValue(value)).build();
    }
    // A list in V1BETA1 or V1BETA3: the index exclusion goes on each element.
    EntityV4.Value.Builder list = value.toBuilder().clearIndexed().clearListValue();
    for (EntityV4.Value element : value.getListValueList()) {
      list.addListValue(unindexed ? element.toBuilder().setIndexed(false).build() : element);
    }
    return to == Format.V1BETA1
        ? builder.setMulti(true).addAllValues(list.getListValueList()).build()
        : builder.setValue(list).build();
  }

  /**
   * Adds the elements to the list value; when every element has indexed=false, the list value
   * gets indexed=false instead of its elements.
   */
  private static EntityV4.Value toList(
      EntityV4.Value.Builder list, Iterable<EntityV4.Value> elements) {
    boolean unindexed = true;
    for (EntityV4.Value element : elements) {
      list.addListValue(element);
      unindexed &= !element.getIndexed();
    }
    if (unindexed && list.getListValueCount() > 0) {
      list.setIndexed(false);
      for (EntityV4.Value.Builder element : list.getListValueBuilderList()) {
        element.clearIndexed();
      }
    }
    return list.build();
  }

  /** Translates the entities nested in the value, also those inside its list elements. */
  private EntityV4.Value translateNested(EntityV4.Value value, Format from, Format to) {
    if (!value.hasEntityValue() && value.getListValueCount() == 0) {
      return value;
    }
    EntityV4.Value.Builder builder = value.toBuilder();
    if (value.hasEntityValue()) {
      builder.setEntityValue(translate(value.getEntityValue(), from, to));
    }
    for (int i = 0; i < value.getListValueCount(); i++) {
      builder.setListValue(i, translateNested(value.getListValue(i), from, to));
    }
    return builder.build();
  }
}
