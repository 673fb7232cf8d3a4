/*
 * Answers an id allocation request by normalizing its keys and handing them, together with the
 * configured batch size, to the datastore client.
 */
package com.google.apphosting.client.datastoreservice.app;

import com.google.apphosting.client.datastoreservice.proto.DatastoreService;
import com.google.apphosting.client.serviceapp.RpcException;

/**
 * Completes the request's partial keys with new ids.
 */
class AllocateIdsHandler extends DatastoreRpcHandler<
    DatastoreService.AllocateIdsRequest, DatastoreService.AllocateIdsResponse> {
  private final DatastoreClient datastoreClient;
  private final EntityV4Normalizer normalizer;
  private final int maxKeysPerBatch;

  AllocateIdsHandler(
      DatastoreClient datastoreClient, EntityV4Normalizer normalizer, int maxKeysPerBatch) {
    // Allocation requires READ_WRITE permission.
    super(DatastoreService.AllocateIdsRequest.PARSER, RequestPermissions.READ_WRITE);
    this.datastoreClient = datastoreClient;
    this.normalizer = normalizer;
    this.maxKeysPerBatch = maxKeysPerBatch;
  }

  @Override
  public DatastoreService.AllocateIdsResponse call(
      CallOptions callOptions, DatastoreService.AllocateIdsRequest request) throws RpcException {
    // Keys are normalized first so each key's partition carries a dataset id. The client builds
    // the whole response.
    return datastoreClient.allocateIds(
        callOptions, maxKeysPerBatch, normalizer.normalizeKeys(request.getKeyList()));
  }
}
