/*
 * Starts a datastore transaction and wraps the handle it returns in a response.
 */
package com.google.apphosting.client.datastoreservice.app;

import com.google.apphosting.client.datastoreservice.proto.DatastoreService;
import com.google.apphosting.client.serviceapp.RpcException;

/**
 * Begins a transaction and answers with its handle.
 */
class BeginTransactionHandler extends DatastoreRpcHandler<
    DatastoreService.BeginTransactionRequest, DatastoreService.BeginTransactionResponse> {
  private final DatastoreClient datastoreClient;

  BeginTransactionHandler(DatastoreClient datastoreClient) {
    // Only READ permission is required here.
    super(DatastoreService.BeginTransactionRequest.PARSER, RequestPermissions.READ);
    this.datastoreClient = datastoreClient;
  }

  @Override
  public DatastoreService.BeginTransactionResponse call(CallOptions callOptions,
      DatastoreService.BeginTransactionRequest request) throws RpcException {
    // The request's contents are not read; only the call options reach the client.
    return DatastoreService.BeginTransactionResponse.newBuilder()
        .setTransaction(datastoreClient.beginTransaction(callOptions)).build();
  }
}
