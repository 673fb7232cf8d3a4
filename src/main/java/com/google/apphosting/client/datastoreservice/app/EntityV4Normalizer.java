package com.google.apphosting.client.datastoreservice.app;

import com.google.appengine.repackaged.com.google.common.base.Preconditions;
import com.google.appengine.repackaged.com.google.common.collect.Lists;
import com.google.apphosting.datastore.DatastoreV4;
import com.google.apphosting.datastore.EntityV4;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Turns the keys, entities, mutations and queries a client sends into what the internal API
 * takes: entities in the internal format, and keys with a dataset id.
 */
public class EntityV4Normalizer {

  private final EntityTranslator translator;
  private final EntityTranslator.Format internalFormat;
  private final String defaultDatasetId;

  public EntityV4Normalizer(EntityTranslator translator, EntityTranslator.Format internalFormat,
      String defaultDatasetId) {
    this.translator = Preconditions.checkNotNull(translator);
    this.internalFormat = Preconditions.checkNotNull(internalFormat);
    this.defaultDatasetId = defaultDatasetId;
  }

  /**
   * A key whose partition has no dataset id gets the default dataset id (partition created if
   * absent; namespace kept).
   */
  public EntityV4.Key normalizeKey(EntityV4.Key key) {
    EntityV4.PartitionId partitionId = key.getPartitionId();
    return partitionId.getDatasetId().isEmpty()
        ? key.toBuilder().setPartitionId(normalizePartitionId(partitionId)).build()
        : key;
  }

  public List<EntityV4.Key> normalizeKeys(List<EntityV4.Key> keys) {
    List<EntityV4.Key> normalized = Lists.newArrayListWithCapacity(keys.size());
    for (EntityV4.Key key : keys) {
      normalized.add(normalizeKey(key));
    }
    return normalized;
  }

  /**
   * The entity translated from inputFormat into the internal format, with its key and every key
   * value inside its properties (also nested entities and lists) normalized.
   */
  public EntityV4.Entity normalizeEntity(
      EntityV4.Entity entity, EntityTranslator.Format inputFormat) {
    return normalizeKeysIn(translator.translate(entity, inputFormat, internalFormat));
  }

  /**
   * Each list of a deprecated mutation normalized (entities with normalizeEntity, delete keys with
   * normalizeKey); force kept.
   */
  public DatastoreV4.DeprecatedMutation normalizeMutation(
      DatastoreV4.DeprecatedMutation mutation, EntityTranslator.Format inputFormat) {
    DatastoreV4.DeprecatedMutation.Builder builder = mutation.toBuilder()
        .clearUpsert().clearUpdate().clearInsert().clearInsertAutoId().clearDelete();
    for (EntityV4.Entity entity : mutation.getUpsertList()) {
      builder.addUpsert(normalizeEntity(entity, inputFormat));
    }
    for (EntityV4.Entity entity : mutation.getUpdateList()) {
      builder.addUpdate(normalizeEntity(entity, inputFormat));
    }
    for (EntityV4.Entity entity : mutation.getInsertList()) {
      builder.addInsert(normalizeEntity(entity, inputFormat));
    }
    for (EntityV4.Entity entity : mutation.getInsertAutoIdList()) {
      builder.addInsertAutoId(normalizeEntity(entity, inputFormat));
    }
    return builder.addAllDelete(normalizeKeys(mutation.getDeleteList())).build();
  }

  /** A mutation with its key and entity normalized. */
  public DatastoreV4.Mutation normalizeMutation(
      DatastoreV4.Mutation mutation, EntityTranslator.Format inputFormat) {
    DatastoreV4.Mutation.Builder builder = mutation.toBuilder();
    if (mutation.hasKey()) {
      builder.setKey(normalizeKey(mutation.getKey()));
    }
    if (mutation.hasEntity()) {
      builder.setEntity(normalizeEntity(mutation.getEntity(), inputFormat));
    }
    return builder.build();
  }

  /**
   * A partition id with no dataset id gets the default one (a missing partition id becomes one
   * with just the default dataset id).
   */
  public EntityV4.PartitionId normalizePartitionId(@Nullable EntityV4.PartitionId partitionId) {
    if (partitionId == null) {
      return EntityV4.PartitionId.newBuilder().setDatasetId(defaultDatasetId).build();
    }
    return partitionId.getDatasetId().isEmpty()
        ? partitionId.toBuilder().setDatasetId(defaultDatasetId).build()
        : partitionId;
  }

  /**
   * The query with every key value in its filters (property filters, recursively through
   * composite filters) normalized.
   */
  public DatastoreV4.Query normalizeQuery(DatastoreV4.Query query) {
    return query.hasFilter()
        ? query.toBuilder().setFilter(normalizeFilter(query.getFilter())).build()
        : query;
  }

  private DatastoreV4.Filter normalizeFilter(DatastoreV4.Filter filter) {
    DatastoreV4.Filter.Builder builder = filter.toBuilder();
    if (filter.hasPropertyFilter()) {
      builder.getPropertyFilterBuilder()
          .setValue(normalizeValue(filter.getPropertyFilter().getValue()));
    }
    if (filter.hasCompositeFilter()) {
      DatastoreV4.CompositeFilter.Builder composite = builder.getCompositeFilterBuilder();
      for (int i = 0; i < composite.getFilterCount(); i++) {
        composite.setFilter(i, normalizeFilter(composite.getFilter(i)));
      }
    }
    return builder.build();
  }

  /** The entity with its key (if any) and the key values of its properties normalized. */
  private EntityV4.Entity normalizeKeysIn(EntityV4.Entity entity) {
    EntityV4.Entity.Builder builder = entity.toBuilder();
    if (entity.hasKey()) {
      builder.setKey(normalizeKey(entity.getKey()));
    }
    for (EntityV4.Property.Builder property : builder.getPropertyBuilderList()) {
      if (property.hasValue()) {
        property.setValue(normalizeValue(property.getValue()));
      }
      for (int i = 0; i < property.getValuesCount(); i++) {
        property.setValues(i, normalizeValue(property.getValues(i)));
      }
    }
    return builder.build();
  }

  private EntityV4.Value normalizeValue(EntityV4.Value value) {
    if (!value.hasKeyValue() && !value.hasEntityValue() && value.getListValueCount() == 0) {
      return value;
    }
    EntityV4.Value.Builder builder = value.toBuilder();
    if (value.hasKeyValue()) {
      builder.setKeyValue(normalizeKey(value.getKeyValue()));
    }
    if (value.hasEntityValue()) {
      builder.setEntityValue(normalizeKeysIn(value.getEntityValue()));
    }
    for (int i = 0; i < value.getListValueCount(); i++) {
      builder.setListValue(i, normalizeValue(value.getListValue(i)));
    }
    return builder.build();
  }
}
