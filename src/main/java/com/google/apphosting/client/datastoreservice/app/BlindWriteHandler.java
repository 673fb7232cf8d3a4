/*
 * Turns a single deprecated mutation into a non-transactional commit and runs it through an
 * existing commit handler. The response carries back only the deprecated mutation result.
 */
package com.google.apphosting.client.datastoreservice.app;

import com.google.apphosting.client.datastoreservice.proto.DatastoreService;
import com.google.apphosting.client.serviceapp.RpcException;

/**
 * Writes a deprecated mutation outside any transaction, through a commit handler.
 */
class BlindWriteHandler extends DatastoreRpcHandler<
    DatastoreService.BlindWriteRequest, DatastoreService.BlindWriteResponse> {
  private final CommitHandler commitHandler;

  BlindWriteHandler(CommitHandler commitHandler) {
    // Requires READ_WRITE, the same permission a commit needs.
    super(DatastoreService.BlindWriteRequest.PARSER, RequestPermissions.READ_WRITE);
    this.commitHandler = commitHandler;
  }

  @Override
  public DatastoreService.BlindWriteResponse call(
      CallOptions callOptions, DatastoreService.BlindWriteRequest request) throws RpcException {
    // No transaction is set, so the commit handler passes null as the transaction.
    DatastoreService.CommitRequest commitRequest = DatastoreService.CommitRequest.newBuilder()
        .setDeprecatedMutation(request.getMutation())
        .setMode(DatastoreService.CommitRequest.Mode.NON_TRANSACTIONAL)
        .build();
    // The commit handler's call is invoked directly, so normalization follows that handler's
    // configured input format.
    return DatastoreService.BlindWriteResponse.newBuilder()
        .setMutationResult(
            commitHandler.call(callOptions, commitRequest).getDeprecatedMutationResult())
        .build();
  }
}
