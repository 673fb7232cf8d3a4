/*
 * Builds an internal query request from the client's request: the partition id gains the default
 * dataset id when it has none, and key values inside the query filters are normalized. It then
 * runs the query through the datastore client with the handler's result transform and returns the
 * query response from the client's result.
 */
package com.google.apphosting.client.datastoreservice.app;

import com.google.appengine.repackaged.com.google.common.base.Function;
import com.google.appengine.repackaged.com.google.common.base.Predicates;
import com.google.apphosting.client.datastoreservice.proto.DatastoreService;
import com.google.apphosting.client.serviceapp.RpcException;
import com.google.apphosting.datastore.DatastoreV4;

/**
 * Runs a query in the request's partition, answering in the version's format.
 */
class RunQueryHandler extends DatastoreRpcHandler<
    DatastoreService.RunQueryRequest, DatastoreService.RunQueryResponse> {
  private final DatastoreClient datastoreClient;
  private final EntityV4Normalizer normalizer;
  /**
   * Passed unchanged to runQuery on every call.
   */
  private final Function<DatastoreV4.EntityResult, DatastoreV4.EntityResult> resultTransform;

  RunQueryHandler(DatastoreClient datastoreClient, EntityV4Normalizer normalizer,
      Function<DatastoreV4.EntityResult, DatastoreV4.EntityResult> resultTransform) {
    super(DatastoreService.RunQueryRequest.PARSER, RequestPermissions.READ);
    this.datastoreClient = datastoreClient;
    this.normalizer = normalizer;
    this.resultTransform = resultTransform;
  }

  @Override
  public DatastoreService.RunQueryResponse call(
      CallOptions callOptions, DatastoreService.RunQueryRequest request) throws RpcException {
    // An absent partition id becomes null, which normalizePartitionId replaces with a partition
    // holding only the default dataset id. An existing one keeps its namespace and gains the
    // dataset id only if it had none.
    DatastoreV4.RunQueryRequest.Builder internRequest = DatastoreV4.RunQueryRequest.newBuilder()
        .setPartitionId(normalizer.normalizePartitionId(
            request.hasPartitionId() ? request.getPartitionId() : null))
        .setQuery(normalizer.normalizeQuery(request.getQuery()));
    // Read options are copied only when present, so the internal request otherwise leaves them
    // unset.
    if (request.hasReadOptions()) {
      internRequest.setReadOptions(request.getReadOptions());
    }
    // A predicate that accepts every result is passed. Only the query response part of the
    // client's result reaches the caller.
    return datastoreClient.runQuery(callOptions, resultTransform, internRequest.build(),
        Predicates.alwaysTrue()).getQueryResponse();
  }
}
