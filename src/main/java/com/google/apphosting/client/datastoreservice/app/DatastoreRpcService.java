/*
 * Builds one DatastoreClient and one EntityV4Normalizer per service instance and registers
 * datastore RPC handlers for every API version with a ServiceRegistry. The allocateIds,
 * beginTransaction and rollback handlers are built once and shared by all versions. The commit,
 * lookup and runQuery handlers are built per version from that version's entity format. Result
 * transforms are built once per format in the static initializer and looked up when a lookup or
 * runQuery handler is created.
 */
package com.google.apphosting.client.datastoreservice.app;

import com.google.appengine.repackaged.com.google.common.base.Function;
import com.google.appengine.repackaged.com.google.common.collect.ImmutableMap;
import com.google.appengine.repackaged.com.google.protobuf.MessageLite;
import com.google.apphosting.client.serviceapp.Clock;
import com.google.apphosting.client.serviceapp.RpcHandler;
import com.google.apphosting.client.serviceapp.RpcService;
import com.google.apphosting.client.serviceapp.ServiceRegistry;
import com.google.apphosting.datastore.DatastoreV4;
import com.google.apphosting.datastore.EntityV4;

import java.util.Map;

/**
 * Provides an implementation of the datastore rpcs, and handles registering them with the service
 * registry (which is how they will be called).
 */
public class DatastoreRpcService implements RpcService {

  /**
   * Each constant supplies the version string used at registration and the entity format its
   * handlers use; V1 reuses the V1BETA3 format, so both versions get the same result transform.
   */
  private enum Version {
    V1BETA1("v1beta1", EntityTranslator.Format.V1BETA1),
    V1BETA2("v1beta2", EntityTranslator.Format.V1BETA2),
    V1BETA3("v1beta3", EntityTranslator.Format.V1BETA3),
    V1("v1", EntityTranslator.Format.V1BETA3)
    ;
    String name;
    EntityTranslator.Format format;

    private Version(String name, EntityTranslator.Format format) {
      this.name = name;
      this.format = format;
    }
  }

  /**
   * Batch size for allocateIds; DatastoreClient.allocateIds splits 1200 keys into internal calls
   * of 500, 500 and 200 keys.
   */
  private static final int MAX_KEYS_PER_BATCH = 500;
  private final EntityV4Normalizer entityNormalizer;
  private final DatastoreClient datastoreClient;

  /**
   * Map from external format to the function needed to convert from the internal
   * format to the external format.
   */
  private static final Map<EntityTranslator.Format,
      Function<DatastoreV4.EntityResult, DatastoreV4.EntityResult>> resultTransforms;
  static {
    // A transform is added for every Format value, so resultTransforms.get returns a function for
    // any non-null format passed to the handler factories.
    ImmutableMap.Builder<EntityTranslator.Format,
        Function<DatastoreV4.EntityResult, DatastoreV4.EntityResult>> b = ImmutableMap.builder();
    for (EntityTranslator.Format format : EntityTranslator.Format.values()) {
      b.put(format, newResultTransform(format));
    }
    resultTransforms = b.build();
  }

  /**
   * Uses the system clock and a fresh internal RPC service, so only the default dataset id is
   * configurable from outside the package.
   */
  public DatastoreRpcService(String defaultDatasetId) {
    this(defaultDatasetId, new InternDatastoreRpcService(), Clock.SYSTEM_CLOCK);
  }

  DatastoreRpcService(
      String defaultDatasetId, InternDatastoreRpcService internService, Clock clock) {
    // The normalizer is given EntityTranslator.DEFAULT, the client's internal format and the
    // default dataset id.
    this(internService, clock,
        new EntityV4Normalizer(EntityTranslator.DEFAULT, DatastoreClient.INTERNAL_FORMAT,
            defaultDatasetId));
  }

  private DatastoreRpcService(
      InternDatastoreRpcService internService, Clock clock,
      EntityV4Normalizer entityNormalizer) {
    this.entityNormalizer = entityNormalizer;
    // All handlers created by this service share this single client, and through it the same
    // internal RPC service and clock.
    this.datastoreClient = new DatastoreClient(internService, clock);
  }

  AllocateIdsHandler newAllocateIdsHandler(int maxKeysPerBatch) {
    return new AllocateIdsHandler(datastoreClient, entityNormalizer, maxKeysPerBatch);
  }

  BeginTransactionHandler newBeginTransactionHandler() {
    return new BeginTransactionHandler(datastoreClient);
  }

  CommitHandler newCommitHandler(EntityTranslator.Format inputFormat) {
    return new CommitHandler(datastoreClient, entityNormalizer, inputFormat);
  }

  RollbackHandler newRollbackHandler() {
    return new RollbackHandler(datastoreClient);
  }

  LookupHandler newLookupHandler(EntityTranslator.Format outputFormat) {
    return new LookupHandler(datastoreClient, entityNormalizer, resultTransforms.get(outputFormat));
  }

  RunQueryHandler newRunQueryHandler(EntityTranslator.Format outputFormat) {
    return new RunQueryHandler(datastoreClient, entityNormalizer, resultTransforms.get(outputFormat));
  }

  @Override
  public void registerService(ServiceRegistry registry) {
    AllocateIdsHandler allocateIdsHandler = newAllocateIdsHandler(MAX_KEYS_PER_BATCH);
    BeginTransactionHandler beginTransactionHandler = newBeginTransactionHandler();
    RollbackHandler rollbackHandler = newRollbackHandler();

    for (Version version : Version.values()) {
      registerHandler(registry, version, "allocateIds", allocateIdsHandler);
      registerHandler(registry, version, "beginTransaction", beginTransactionHandler);
      // Kept in a variable because the v1beta1 blindWrite handler wraps this same commit handler.
      CommitHandler commitHandler = newCommitHandler(version.format);
      registerHandler(registry, version, "commit", commitHandler);
      registerHandler(registry, version, "rollback", rollbackHandler);
      registerHandler(registry, version, "lookup", newLookupHandler(version.format));
      registerHandler(registry, version, "runQuery", newRunQueryHandler(version.format));

      // blindWrite is registered only for v1beta1, on top of that version's commit handler.
      if (version == Version.V1BETA1) {
        registerHandler(registry, version, "blindWrite", new BlindWriteHandler(commitHandler));
      }
    }
  }

  private <R extends MessageLite, S extends MessageLite> void registerHandler(ServiceRegistry registry,
      Version version, String methodName, RpcHandler<R, S> handler) {
    // Every handler is registered under the service name "datastore", keyed by version name and
    // method name.
    registry.registerHandler("datastore", version.name, methodName, handler);
  }

  /**
   * Create a result transform function to reuse across calls to the datastore service.
   */
  static Function<DatastoreV4.EntityResult, DatastoreV4.EntityResult> newResultTransform(
      final EntityTranslator.Format format) {
    // The returned function holds only the final format, so one instance serves every call for
    // that format.
    return new Function<DatastoreV4.EntityResult, DatastoreV4.EntityResult>() {
      // Only the entity is converted. The other fields of the input EntityResult, such as its
      // version and cursor, are kept as they are.
      @Override public DatastoreV4.EntityResult apply(DatastoreV4.EntityResult input) {
        // Convert the entity from the internal format to the requested output format.
        EntityV4.Entity entity = format.convert(input.getEntity());
        return input.toBuilder().setEntity(entity).build();
      }
    };
  }
}
