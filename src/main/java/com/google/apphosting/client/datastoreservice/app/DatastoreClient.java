package com.google.apphosting.client.datastoreservice.app;

import com.google.appengine.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.appengine.repackaged.com.google.common.base.Function;
import com.google.appengine.repackaged.com.google.common.base.Preconditions;
import com.google.appengine.repackaged.com.google.common.base.Predicate;
import com.google.appengine.repackaged.com.google.common.collect.Lists;
import com.google.appengine.repackaged.com.google.net.util.error.Codes;
import com.google.appengine.repackaged.com.google.protobuf.ByteString;
import com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream;
import com.google.appengine.repackaged.org.joda.time.Instant;
import com.google.apphosting.client.datastoreservice.proto.DatastoreService;
import com.google.apphosting.client.serviceapp.Clock;
import com.google.apphosting.client.serviceapp.RpcException;
import com.google.apphosting.client.serviceapp.RpcHandler;
import com.google.apphosting.datastore.DatastoreV4;
import com.google.apphosting.datastore.EntityV4;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Provides the core implementation of the Datastore service app, with all knowledge of calling
 * the datastore v4 rpcs already done.
 */
public class DatastoreClient {

  // Protocol level constants
  public static final EntityTranslator.Format INTERNAL_FORMAT = EntityTranslator.Format.V1BETA2;
  /**
   * Maximum number of keys sent in a single internal Lookup request.
   */
  @VisibleForTesting
  public static final int INTERN_MAX_KEYS_PER_REQUEST = 300;


  // Begin transaction RPC related
  @VisibleForTesting
  public static final InternDatastoreRpcService.RpcSpec<DatastoreV4.BeginTransactionResponse> BT_RPC_SPEC =
      InternDatastoreRpcService.createRpcSpec("datastore_v4", "BeginTransaction",
          DatastoreV4.BeginTransactionResponse.PARSER);

  // Lookup RPC related objects
  @VisibleForTesting
  public static final InternDatastoreRpcService.RpcSpec<DatastoreV4.LookupResponse> LOOKUP_RPC_SPEC =
      InternDatastoreRpcService.createRpcSpec("datastore_v4", "Lookup",
          DatastoreV4.LookupResponse.PARSER);

  // Commit RPC related objects
  @VisibleForTesting
  public static final InternDatastoreRpcService.RpcSpec<DatastoreV4.CommitResponse> COMMIT_RPC_SPEC =
      InternDatastoreRpcService.createRpcSpec("datastore_v4", "Commit",
          DatastoreV4.CommitResponse.PARSER);

  // AllocateIds related objects
  @VisibleForTesting
  public static final InternDatastoreRpcService.RpcSpec<DatastoreV4.AllocateIdsResponse> ALLOC_RPC_SPEC =
      InternDatastoreRpcService.createRpcSpec("datastore_v4", "AllocateIds",
          DatastoreV4.AllocateIdsResponse.PARSER);

  // Rollback RPC related objects
  @VisibleForTesting
  public static final InternDatastoreRpcService.RpcSpec<DatastoreV4.RollbackResponse> ROLLBACK_RPC_SPEC =
      InternDatastoreRpcService.createRpcSpec("datastore_v4", "Rollback",
          DatastoreV4.RollbackResponse.PARSER);

  // ContinueQuery RPC related objects
  @VisibleForTesting
  public static final InternDatastoreRpcService.RpcSpec<DatastoreV4.ContinueQueryResponse> CONTINUE_RPC_SPEC =
      InternDatastoreRpcService.createRpcSpec("datastore_v4", "ContinueQuery",
          DatastoreV4.ContinueQueryResponse.PARSER);

  // RunQuery RPC related objects
  @VisibleForTesting
  public static final InternDatastoreRpcService.RpcSpec<DatastoreV4.RunQueryResponse> RUNQUERY_RPC_SPEC =
      InternDatastoreRpcService.createRpcSpec("datastore_v4", "RunQuery",
          DatastoreV4.RunQueryResponse.PARSER);

  /**
   * Result of a run query call, including both the protocol buffer response and the last entity
   * key included in the response.
   */
  public static final class QueryResponseKey {
    /**
     * May be null when no result was returned.
     */
    private final DatastoreService.RunQueryResponse response;
    private final EntityV4.Key lastKey;

    QueryResponseKey(DatastoreService.RunQueryResponse response, EntityV4.Key lastKey) {
      this.response = response;
      this.lastKey = lastKey;
    }

    public DatastoreService.RunQueryResponse getQueryResponse() {
      return response;
    }

    public EntityV4.Key getLastKey() {
      return lastKey;
    }
  }

  private final InternDatastoreRpcService internService;
  private final Clock clock;

  @VisibleForTesting
  public static final DatastoreV4.BeginTransactionRequest BEGIN_TXN_REQUEST =
      DatastoreV4.BeginTransactionRequest.newBuilder()
          .setCrossGroup(true).setCrossRequest(true).build();

  public DatastoreClient(InternDatastoreRpcService internService) {
    this(internService, Clock.SYSTEM_CLOCK);
  }

  public DatastoreClient(InternDatastoreRpcService internService, Clock clock) {
    this.internService = internService;
    // Only the clock is null-checked here.
    this.clock = Preconditions.checkNotNull(clock);
  }

  public ByteString beginTransaction(RpcHandler.CallOptions callOptions)
      throws RpcException {
    Double remainingDeadline = getRemainingDeadlineInSeconds(callOptions.getDeadline());
    InternDatastoreRpcService.ResponseFutureWrapper<DatastoreV4.BeginTransactionResponse> internResponse =
        internService.call(BT_RPC_SPEC, BEGIN_TXN_REQUEST, remainingDeadline);
    ByteString transaction = null;
    // A missing response is reported as ABORTED rather than returning no handle.
    if (internResponse != null && internResponse.getResponse() != null) {
      transaction = internResponse.getResponse().getTransaction();
    }
    if (transaction == null) {
      throw new RpcException(Codes.Code.ABORTED,
          "Internal Datastore error.  Could not get transaction handle.");
    }
    return transaction;
  }

  /**
   * This method retrieves entities from the datastore, and applies the provided resultTransform
   * function to the results before adding them to the response.  Any new output format
   * compatibility can be set up by providing an appropriate transformation function.
   *
   * This method is responsible for detecting whether or not the user has gone over the response
   * size limitations, and moves keys that do not fit into the deferred section of the response.
   *
   * This method does not handle translating from the external to the internal key formats, but
   * it does translate the output format before returning the response.
   */
  public DatastoreService.LookupResponse lookup(RpcHandler.CallOptions callOptions,
      Function<DatastoreV4.EntityResult, DatastoreV4.EntityResult> resultTransform,
      DatastoreV4.ReadOptions readOptions, Collection<EntityV4.Key> keys) throws RpcException {
    // Make sure this request will fit the response size limit.
    int remainingApiResponseBytes = callOptions.getMaxResponseBytes();
    // Work on a mutable copy, because createInternRequest removes the keys it sends from this list
    // and backend-deferred keys are appended to it. Whatever is left in it at the end is reported
    // as deferred, together with the keys of a sent lookup whose results were not copied.
    List<EntityV4.Key> normalizedKeys = Lists.newArrayList(keys);
    for (EntityV4.Key key : normalizedKeys) {
      // Reserve room for every key up front, measured as field 3 with its tag and length prefix.
      // Found entities are later charged only for their bytes beyond the key.
      remainingApiResponseBytes -= getMaxResponseBytes(key);
    }
    // If the keys alone exceed the limit, no response could hold them all, so reject the request
    // before any backend call.
    if (remainingApiResponseBytes < 0) {
      throw new RpcException(Codes.Code.INVALID_ARGUMENT,
          "Too many keys for the response size limit.");
    }

    // Setup the first request
    Double remainingDeadline = getRemainingDeadlineInSeconds(callOptions.getDeadline());
    // A null remaining deadline means no deadline and never counts as expired.
    if (hasDeadlineExpired(remainingDeadline)) {
      throw new RpcException(Codes.Code.DEADLINE_EXCEEDED,
          "Deadline was exceeded before execution");
    }
    // This takes at most INTERN_MAX_KEYS_PER_REQUEST keys off the front of normalizedKeys.
    DatastoreV4.LookupRequest internReq = createInternRequest(readOptions, normalizedKeys);
    InternDatastoreRpcService.ResponseFutureWrapper<DatastoreV4.LookupResponse> internRpc =
        internService.call(LOOKUP_RPC_SPEC, internReq, remainingDeadline);

    // Setup data structures for the multiget loop
    DatastoreService.LookupResponse.Builder res = DatastoreService.LookupResponse.newBuilder();
    // Each pass issues the next lookup before copying the current results, so the backend call
    // overlaps with that work.
    do {
      DatastoreV4.LookupResponse internRes = null;
      try {
        internRes = internRpc.getResponse();
      } catch (RpcException e) {
        // If some entities were already found, return those instead of failing the whole call.
        if (res.getFoundCount() > 0) {
          // Return the partial result. Keys still queued in normalizedKeys, and those of the failed
          // lookup, are reported as deferred below.
          break;
        } else {
          throw e;
        }
      }

      // Keys the backend deferred go to the back of the queue and are retried in a later request.
      normalizedKeys.addAll(internRes.getDeferredList());
      // Setup the next rpc to be executed, or dont if there are no more keys
      if (normalizedKeys.isEmpty()) {
        internReq = null;
        internRpc = null;
      } else {
        // The request is sent with the deadline computed in the previous pass, which was refreshed
        // at the bottom of the loop.
        internReq = createInternRequest(readOptions, normalizedKeys);
        internRpc = internService.call(LOOKUP_RPC_SPEC, internReq, remainingDeadline);
      }

      // Copy the non deferred entities, and handle missing entities
      res.addAllMissing(Lists.transform(internRes.getMissingList(), resultTransform));
      for (DatastoreV4.EntityResult found :
          Lists.transform(internRes.getFoundList(), resultTransform)) {
        // Charge only the bytes beyond the key, because the key's size was already reserved. For
        // example, with a 1000-byte limit and two 50-byte keys the budget becomes 900. A found
        // entity encoding to 250 bytes with a 50-byte key then costs 200, leaving 700.
        int nonKeyBytes = CodedOutputStream.computeMessageSize(1, found) - getMaxResponseBytes(
            found.getEntity().getKey());
        if (nonKeyBytes > remainingApiResponseBytes) {
          // Once a result does not fit, no further lookup is awaited and the loop ends after this
          // batch. The entity's key is reported as deferred instead of being dropped, and so are
          // the keys of a lookup already sent.
          internRpc = null;
          res.addDeferred(found.getEntity().getKey());
        } else {
          res.addFound(found);
          remainingApiResponseBytes -= nonKeyBytes;
        }
      }

      // Checking after the copy keeps results already fetched in this pass.
      if (hasDeadlineExpired(remainingDeadline)) {
        // Check the deadline only after the fetched results have been added.
        internRpc = null;
      } else {
        remainingDeadline = getRemainingDeadlineInSeconds(callOptions.getDeadline());
      }
    // Execute until no internal retries are queued
    } while (internRpc != null);

    // Handle the deferred keys. A lookup still set in internReq was sent but its results were not
    // copied, so its keys go back to the front of the queue.
    if (internReq != null) {
      normalizedKeys.addAll(0, internReq.getKeyList());
    }
    res.addAllDeferred(normalizedKeys);

    return res.build();
  }

  /**
   * Execute the commit call.  If transaction is null, then the commit should be a
   * non-transactional one.  If mode is not set (as determined by the value returned by
   * getNumber()) then the default should be used.  The deprecated mutation is only added when
   * it is not null.
   */
  public DatastoreV4.CommitResponse commit(RpcHandler.CallOptions callOptions,
      @Nullable ByteString transaction, DatastoreService.CommitRequest.Mode mode,
      @Nullable DatastoreV4.DeprecatedMutation deprecatedMutation) throws RpcException {
    DatastoreV4.CommitRequest.Builder internReq = DatastoreV4.CommitRequest.newBuilder();
    if (transaction != null) {
      internReq.setTransaction(transaction);
    }
    // Mode is only set when it differs from the proto default, so a default mode is left unset.
    // The two Mode enums are matched by number, so they must share numbering.
    if (mode.getNumber() != DatastoreV4.CommitRequest.getDefaultInstance().getMode().getNumber()) {
      internReq.setMode(DatastoreV4.CommitRequest.Mode.valueOf(mode.getNumber()));
    }

    if (deprecatedMutation != null) {
      internReq.setDeprecatedMutation(deprecatedMutation);
    }

    Double remainingDeadline = getRemainingDeadlineInSeconds(callOptions.getDeadline());
    DatastoreV4.CommitResponse internRes = internService.call(
        COMMIT_RPC_SPEC, internReq.build(), remainingDeadline).getResponse();

    return internRes;
  }

  /**
   * Execute the commit call.  If transaction is null, then the commit should be a
   * non-transactional one.  If mode is not set (as determined by the value returned by
   * getNumber()) then the default should be used.
   */
  public DatastoreV4.CommitResponse commit(RpcHandler.CallOptions callOptions,
      @Nullable ByteString transaction, DatastoreService.CommitRequest.Mode mode,
      List<DatastoreV4.Mutation> mutationList) throws RpcException {
    DatastoreV4.CommitRequest.Builder internReq = DatastoreV4.CommitRequest.newBuilder();
    if (transaction != null) {
      internReq.setTransaction(transaction);
    }
    if (mode.getNumber() != DatastoreV4.CommitRequest.getDefaultInstance().getMode().getNumber()) {
      internReq.setMode(DatastoreV4.CommitRequest.Mode.valueOf(mode.getNumber()));
    }

    Double remainingDeadline = getRemainingDeadlineInSeconds(callOptions.getDeadline());

    // Mutations are passed through in the caller's order.
    internReq.addAllMutation(mutationList);
    DatastoreV4.CommitResponse internRes = internService.call(
        COMMIT_RPC_SPEC, internReq.build(), remainingDeadline).getResponse();

    return internRes;
  }

  /**
   * Allocate a set of ids given a list of partial keys.
   */
  public DatastoreService.AllocateIdsResponse allocateIds(RpcHandler.CallOptions callOptions,
      int maxKeysPerBatch, List<EntityV4.Key> keys) throws RpcException {
    // Make all the requests
    List<InternDatastoreRpcService.ResponseFutureWrapper<DatastoreV4.AllocateIdsResponse>> futures =
        Lists.newArrayListWithExpectedSize(keys.size() / maxKeysPerBatch + 1);
    // maxKeysPerBatch must be positive, since zero makes the capacity division above throw. For
    // example, 1200 keys with batches of 500 give the ranges [0,500), [500,1000) and [1000,1200),
    // which is three requests. Empty input sends nothing and returns an empty response.
    for (int fromIndex = 0; fromIndex < keys.size(); fromIndex += maxKeysPerBatch) {
      int toIndex = Math.min(keys.size(), fromIndex + maxKeysPerBatch);
      DatastoreV4.AllocateIdsRequest internReq = DatastoreV4.AllocateIdsRequest.newBuilder()
          .addAllAllocate(keys.subList(fromIndex, toIndex)).build();
      // Each batch gets the time left at the moment it is sent.
      Double remainingDeadline = getRemainingDeadlineInSeconds(callOptions.getDeadline());
      futures.add(internService.call(ALLOC_RPC_SPEC, internReq, remainingDeadline));
    }

    // Collect all the responses once they all complete.
    DatastoreService.AllocateIdsResponse.Builder res =
        DatastoreService.AllocateIdsResponse.newBuilder();
    // Responses are awaited in batch order, so allocated keys are appended in that order. Any
    // failed batch throws and discards the rest.
    for (InternDatastoreRpcService.ResponseFutureWrapper<DatastoreV4.AllocateIdsResponse> future
        : futures) {
      res.addAllKey(future.getResponse().getAllocatedList());
    }

    return res.build();
  }

  /**
   * Execute the rollback call.
   */
  public void rollback(
      RpcHandler.CallOptions callOptions, ByteString transaction) throws RpcException {
    DatastoreV4.RollbackRequest req =
        DatastoreV4.RollbackRequest.newBuilder().setTransaction(transaction).build();
    Double remainingDeadline = getRemainingDeadlineInSeconds(callOptions.getDeadline());
    internService.call(ROLLBACK_RPC_SPEC, req, remainingDeadline).getResponse();
  }

  /**
   * Execute a runQuery command on the datastore.  The result transformation function is applied
   * to every result, and only results accepted by the predicate are returned.
   */
  public QueryResponseKey runQuery(RpcHandler.CallOptions options,
      Function<DatastoreV4.EntityResult, DatastoreV4.EntityResult> resultTransform,
      DatastoreV4.RunQueryRequest req, Predicate<? super DatastoreV4.EntityResult> predicate)
      throws RpcException {

    // The predicate is required, since every result is passed to it.
    Preconditions.checkNotNull(predicate);
    DatastoreService.RunQueryResponse.Builder res = DatastoreService.RunQueryResponse.newBuilder();
    DatastoreV4.QueryResultBatch.Builder batch = res.getBatchBuilder();
    Double remainingDeadline = getRemainingDeadlineInSeconds(options.getDeadline());
    if (hasDeadlineExpired(remainingDeadline)) {
      throw new RpcException(Codes.Code.DEADLINE_EXCEEDED, "Deadline exceeded before execution");
    }

    InternDatastoreRpcService.ResponseFutureWrapper<DatastoreV4.RunQueryResponse> internRpc =
        internService.call(RUNQUERY_RPC_SPEC, req, remainingDeadline);
    DatastoreV4.RunQueryResponse initialInternResp = internRpc.getResponse();
    DatastoreV4.QueryResultBatch internBatch = initialInternResp.getBatch();
    // Copy the result type from the first batch.
    batch.setEntityResultType(internBatch.getEntityResultType());
    // All later batches are fetched with the query handle from the first response.
    DatastoreV4.ContinueQueryRequest continueReq = DatastoreV4.ContinueQueryRequest.newBuilder()
        .setQueryHandle(initialInternResp.getQueryHandle())
        .build();
    // Setup data structures for the runQuery loop.
    int totalResultBytes = 0;
    int skippedResults = 0;
    EntityV4.Key lastEntityKey = null;
    // Each pass starts the next ContinueQuery before filtering the current batch, so fetching
    // overlaps with processing.
    while (true) {
      // Setup the next rpc to be executed, or dont if we got a confirmation that there are no more
      // results, or if we are out of time.
      remainingDeadline = getRemainingDeadlineInSeconds(options.getDeadline());
      InternDatastoreRpcService.ResponseFutureWrapper<DatastoreV4.ContinueQueryResponse> nextRpc =
          null;
      // Continue only while the backend reports NOT_FINISHED and time remains. An expired deadline
      // ends the loop with the batch's more-results state still NOT_FINISHED.
      if (internBatch.getMoreResults() != DatastoreV4.QueryResultBatch.MoreResultsType.NOT_FINISHED
          || hasDeadlineExpired(remainingDeadline)) {
        nextRpc = null;
      } else {
        nextRpc = internService.call(CONTINUE_RPC_SPEC, continueReq, remainingDeadline);
      }
      List<DatastoreV4.EntityResult> results = Lists.newArrayListWithCapacity(
          internBatch.getEntityResultCount());
      // Results are converted to the output format before the predicate sees them.
      for (DatastoreV4.EntityResult result :
          Lists.transform(internBatch.getEntityResultList(), resultTransform)) {
        // The predicate comes from the caller; an RpcException wrapped in a RuntimeException
        // is unwrapped and rethrown.
        try {
          if (!predicate.apply(result)) {
            // If this result doesnt match, skip it.
            skippedResults++;
            continue;
          }
        } catch (RuntimeException e) {
          // An RpcException raised inside the predicate is rethrown as the checked exception
          // rather than as its runtime wrapper.
          if (e.getCause() instanceof RpcException) {
            throw (RpcException) e.getCause();
          } else {
            throw e;
          }
        }

        // Size is measured as field 2 of the response batch, including tag and length prefix.
        int resultBytes = CodedOutputStream.computeMessageSize(2, result);
        // The first result that does not fit ends the call. The end cursor stays at the last
        // complete batch, and lastEntityKey marks the last entity actually returned.
        if (totalResultBytes + resultBytes > options.getMaxResponseBytes()) {
          // This result would make the payload too large, so report that more results remain.
          batch.setMoreResults(DatastoreV4.QueryResultBatch.MoreResultsType.NOT_FINISHED);
        } else {
          lastEntityKey = result.getEntity().getKey();
          totalResultBytes += resultBytes;
          results.add(result);
          continue;
        }
        // We cannot add any more results, so return what has been collected.
        batch.addAllEntityResult(results);
        if (skippedResults > 0) {
          batch.setSkippedResults(skippedResults);
        }
        return new QueryResponseKey(res.build(), lastEntityKey);
      }
      // Backend-skipped counts are added only for batches that were fully consumed.
      skippedResults += internBatch.getSkippedResults();
      batch.addAllEntityResult(results);

      // Set the end cursor and more results state from the latest complete batch.
      batch.setEndCursor(internBatch.getEndCursor());
      batch.setMoreResults(internBatch.getMoreResults());

      // Fetch the next batch.  If that fails, return the results collected so far, unless there
      // are none.
      if (nextRpc != null) {
        try {
          internBatch = nextRpc.getResponse().getBatch();
        } catch (RpcException e) {
          // A positive byte total means at least one result was kept. The more-results state is
          // still NOT_FINISHED, because a next call is only made in that case.
          if (totalResultBytes > 0) {
            break;
          } else {
            throw e;
          }
        }
      } else {
        break;
      }
    }

    // If we have skipped any results, add the results to the response correctly.
    if (skippedResults > 0) {
      batch.setSkippedResults(skippedResults);
    }

    // Return the compiled set of results.
    return new QueryResponseKey(res.build(), lastEntityKey);
  }

  /**
   * This is the encoded size of the key as field 3, including tag and length prefix.
   */
  private int getMaxResponseBytes(EntityV4.Key key) {
    return CodedOutputStream.computeMessageSize(3, key);
  }

  private boolean hasDeadlineExpired(Double remainingDeadlineInSeconds) {
    return remainingDeadlineInSeconds == null ? false : remainingDeadlineInSeconds <= 0.;
  }

  /**
   * Returns null when there is no deadline. The value goes negative once the deadline has passed.
   * For example, 2500 ms left gives 2.5.
   */
  private Double getRemainingDeadlineInSeconds(Instant deadline) {
    if (deadline == null) {
      return null;
    }
    long remainingMillis = deadline.getMillis() - clock.now().getMillis();
    return remainingMillis / 1000.0;
  }

  /**
   * This mutates keyList by removing up to INTERN_MAX_KEYS_PER_REQUEST keys from its front. For
   * example, 700 keys sends 300 and leaves 400.
   */
  private DatastoreV4.LookupRequest createInternRequest(
      @Nullable DatastoreV4.ReadOptions readOptions, List<EntityV4.Key> keyList) {
    DatastoreV4.LookupRequest.Builder req = DatastoreV4.LookupRequest.newBuilder();
    if (readOptions != null) {
      req.setReadOptions(readOptions);
    }
    // Take at most INTERN_MAX_KEYS_PER_REQUEST keys and remove them from the given list.
    List<EntityV4.Key> limitedKeyList = keyList.size() <= INTERN_MAX_KEYS_PER_REQUEST
        ? keyList
        : keyList.subList(0, INTERN_MAX_KEYS_PER_REQUEST);
    req.addAllKey(limitedKeyList);
    // Clearing the subList view removes those keys from the backing list. When the whole list was
    // taken, it empties the list.
    limitedKeyList.clear();
    return req.build();
  }
}
