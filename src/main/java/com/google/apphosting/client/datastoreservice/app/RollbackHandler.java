/*
 * Rolls back the transaction named in the request and returns an empty response.
 */
package com.google.apphosting.client.datastoreservice.app;

import com.google.apphosting.client.datastoreservice.proto.DatastoreService;
import com.google.apphosting.client.serviceapp.RpcException;

/**
 * Rolls back the request's transaction.
 */
class RollbackHandler extends DatastoreRpcHandler<
    DatastoreService.RollbackRequest, DatastoreService.RollbackResponse> {
  private final DatastoreClient datastoreClient;

  RollbackHandler(DatastoreClient datastoreClient) {
    // READ permission is enough to roll back.
    super(DatastoreService.RollbackRequest.PARSER, RequestPermissions.READ);
    this.datastoreClient = datastoreClient;
  }

  @Override
  public DatastoreService.RollbackResponse call(
      CallOptions callOptions, DatastoreService.RollbackRequest request) throws RpcException {
    // Any failure propagates as an RpcException, so the empty response is returned only after a
    // successful rollback.
    datastoreClient.rollback(callOptions, request.getTransaction());
    return DatastoreService.RollbackResponse.getDefaultInstance();
  }
}
