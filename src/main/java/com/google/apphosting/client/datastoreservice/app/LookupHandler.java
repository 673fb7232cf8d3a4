/*
 * Answers a lookup by normalizing the requested keys and handing them, with the optional read
 * options and a result transform, to the datastore client. The client builds the response.
 */
package com.google.apphosting.client.datastoreservice.app;

import com.google.appengine.repackaged.com.google.common.base.Function;
import com.google.apphosting.client.datastoreservice.proto.DatastoreService;
import com.google.apphosting.client.serviceapp.RpcException;
import com.google.apphosting.datastore.DatastoreV4;

/**
 * Looks up entities by key, answering in the version's format.
 */
class LookupHandler extends DatastoreRpcHandler<
    DatastoreService.LookupRequest, DatastoreService.LookupResponse> {
  private final DatastoreClient datastoreClient;
  private final EntityV4Normalizer normalizer;
  /**
   * Supplied by whoever builds the handler and passed unchanged to the client.
   */
  private final Function<DatastoreV4.EntityResult, DatastoreV4.EntityResult> resultTransform;

  LookupHandler(DatastoreClient datastoreClient, EntityV4Normalizer normalizer,
      Function<DatastoreV4.EntityResult, DatastoreV4.EntityResult> resultTransform) {
    // A lookup requires only READ permission.
    super(DatastoreService.LookupRequest.PARSER, RequestPermissions.READ);
    this.datastoreClient = datastoreClient;
    this.normalizer = normalizer;
    this.resultTransform = resultTransform;
  }

  @Override
  public DatastoreService.LookupResponse call(
      CallOptions callOptions, DatastoreService.LookupRequest request) throws RpcException {
    // Absent read options become null. Keys are normalized so that each one carries a dataset id.
    return datastoreClient.lookup(callOptions, resultTransform,
        request.hasReadOptions() ? request.getReadOptions() : null,
        normalizer.normalizeKeys(request.getKeyList()));
  }
}
