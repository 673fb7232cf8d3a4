/*
 * Calls DatastoreClient directly, through InternDatastoreRpcService, against a fresh
 * InMemoryDatastoreV4 that is installed as the ApiProxy delegate before each test. The lookup
 * helper passes results through an identity function and sets only a byte limit, with no deadline.
 * storeWithBlobs commits entities that each carry 1000 bytes of blob, so responses can be pushed
 * against small limits. One test wraps the backend so that only the second Lookup call fails.
 */
package com.google.apphosting.client.datastoreservice.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.appengine.repackaged.com.google.common.base.Functions;
import com.google.appengine.repackaged.com.google.net.util.error.Codes;
import com.google.appengine.repackaged.com.google.protobuf.ByteString;
import com.google.apphosting.api.ApiProxy;
import com.google.apphosting.client.datastoreservice.proto.DatastoreService;
import com.google.apphosting.client.serviceapp.RpcException;
import com.google.apphosting.client.serviceapp.RpcHandler;
import com.google.apphosting.datastore.DatastoreV4;
import com.google.apphosting.datastore.EntityV4;

import devhost.InMemoryDatastoreV4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;

/** DatastoreClient's lookup batching and response size rules, against the in-memory backend. */
public class DatastoreClientTest {
  /**
   * One client serves all of a test's calls; only the backend delegate is replaced before each
   * test.
   */
  private final DatastoreClient client = new DatastoreClient(new InternDatastoreRpcService());

  @Before
  public void freshBackend() {
    ApiProxy.setDelegate(new InMemoryDatastoreV4());
  }

  private static EntityV4.Key key(String name) {
    EntityV4.Key.Builder key = EntityV4.Key.newBuilder();
    key.getPartitionIdBuilder().setDatasetId("example-app");
    key.addPathElementBuilder().setKind("Item").setName(name);
    return key.build();
  }

  private DatastoreService.LookupResponse lookup(int maxResponseBytes, List<EntityV4.Key> keys)
      throws RpcException {
    return client.lookup(new RpcHandler.CallOptions(maxResponseBytes, null),
        Functions.<DatastoreV4.EntityResult>identity(), null, keys);
  }

  /** Stores an entity with a 1000-byte blob under each key. */
  private void storeWithBlobs(List<EntityV4.Key> keys) throws RpcException {
    DatastoreV4.DeprecatedMutation.Builder write = DatastoreV4.DeprecatedMutation.newBuilder();
    for (EntityV4.Key key : keys) {
      write.addUpsertBuilder().setKey(key).addPropertyBuilder().setName("data")
          .setValue(EntityV4.Value.newBuilder().setBlobValue(ByteString.copyFrom(new byte[1000])));
    }
    client.commit(RpcHandler.CallOptions.DEFAULT, null,
        DatastoreService.CommitRequest.Mode.NON_TRANSACTIONAL, write.build());
  }

  @Test
  public void lookupSendsKeysInBatchesOfAtMostThreeHundred() throws Exception {
    List<EntityV4.Key> keys = new ArrayList<EntityV4.Key>();
    // 301 keys, one more than a batch of 300, so the client sends two backend lookups. No key is
    // stored, so all 301 come back missing and none are deferred.
    for (int i = 0; i < 301; i++) {
      keys.add(key("k" + i));
    }
    DatastoreService.LookupResponse response = lookup(1 << 20, keys);
    assertEquals(301, response.getMissingCount());
    assertEquals(0, response.getDeferredCount());
  }

  @Test
  public void lookupDefersWhatDoesNotFitAndRefusesKeysThatCannot() throws Exception {
    storeWithBlobs(Arrays.asList(key("a"), key("b")));

    // Each stored entity carries 1000 bytes of blob, so a 1500-byte limit leaves room for only
    // one; the other key, b, is deferred.
    DatastoreService.LookupResponse response = lookup(1500, Arrays.asList(key("a"), key("b")));
    assertEquals(1, response.getFoundCount());
    assertEquals(Arrays.asList(key("b")), response.getDeferredList());

    try {
      // Ten bytes cannot hold even key a, so the client fails the call with INVALID_ARGUMENT
      // instead of deferring every key.
      lookup(10, Arrays.asList(key("a")));
      fail("keys larger than the response limit were accepted");
    } catch (RpcException e) {
      assertEquals(Codes.Code.INVALID_ARGUMENT, e.getErrorCode());
    }
  }

  @Test
  public void lookupStoppedByTheLimitReportsEveryKeyOnce() throws Exception {
    List<EntityV4.Key> keys = new ArrayList<EntityV4.Key>();
    for (int i = 0; i < 301; i++) {
      keys.add(key("k" + i));
    }
    storeWithBlobs(keys);

    // 301 * 40 + 5000 = 17040 bytes, far less than the 301 blobs of 1000 bytes each, so the limit
    // stops the lookup partway. The size and set checks below together show that every key is
    // reported exactly once, found or deferred, and none missing.
    DatastoreService.LookupResponse response = lookup(301 * 40 + 5000, keys);
    List<EntityV4.Key> reported = new ArrayList<EntityV4.Key>(response.getDeferredList());
    for (DatastoreV4.EntityResult found : response.getFoundList()) {
      reported.add(found.getEntity().getKey());
    }
    assertEquals(0, response.getMissingCount());
    assertEquals(new HashSet<EntityV4.Key>(keys), new HashSet<EntityV4.Key>(reported));
    assertEquals(keys.size(), reported.size());
  }

  @Test
  public void lookupWhoseLaterBatchFailsDefersThatBatchsKeys() throws Exception {
    List<EntityV4.Key> keys = new ArrayList<EntityV4.Key>();
    for (int i = 0; i < 301; i++) {
      keys.add(key("k" + i));
    }
    // The real backend is kept so the wrapping delegate below can forward every other call to it.
    final ApiProxy.Delegate backend = new InMemoryDatastoreV4();
    ApiProxy.setDelegate(backend);
    // Only k0 is stored.
    storeWithBlobs(keys.subList(0, 1));
    // The second lookup, the one holding k300, fails after the first found k0.
    ApiProxy.setDelegate(new ApiProxy.Delegate() {
      private int lookups;

      @Override
      public Future<byte[]> makeAsyncCall(ApiProxy.Environment environment, String packageName,
          String methodName, byte[] request, ApiProxy.ApiConfig apiConfig) {
        // With 301 keys the first Lookup holds k0 to k299 and the second holds only k300, so the
        // counter fails just that batch.
        if ("Lookup".equals(methodName) && ++lookups == 2) {
          CompletableFuture<byte[]> failed = new CompletableFuture<byte[]>();
          failed.completeExceptionally(
              new ApiProxy.ApiDeadlineExceededException(packageName, methodName));
          return failed;
        }
        return backend.makeAsyncCall(environment, packageName, methodName, request, apiConfig);
      }
    });

    DatastoreService.LookupResponse response = lookup(1 << 20, keys);
    // The first batch finds k0 and reports the other 299 missing; the failed batch's one key,
    // k300, is deferred and the call still succeeds.
    assertEquals(1, response.getFoundCount());
    assertEquals(299, response.getMissingCount());
    assertEquals(Arrays.asList(key("k300")), response.getDeferredList());
  }
}
