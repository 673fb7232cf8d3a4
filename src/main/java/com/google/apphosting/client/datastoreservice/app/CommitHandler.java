/*
 * Normalizes the writes of a commit request and passes them to the datastore client together with
 * the transaction and the commit mode. The configured input format decides which request field is
 * read: V1BETA3 uses the mutation list, and every other format uses the single deprecated
 * mutation.
 */
package com.google.apphosting.client.datastoreservice.app;

import com.google.appengine.repackaged.com.google.protobuf.ByteString;
import com.google.apphosting.client.datastoreservice.proto.DatastoreService;
import com.google.apphosting.client.serviceapp.RpcException;
import com.google.apphosting.datastore.DatastoreV4;

import java.util.ArrayList;
import java.util.List;

/**
 * Commits the request's writes, inside its transaction if it names one. Clients of the V1BETA1
 * and V1BETA2 formats send a deprecated mutation, the others a list of mutations.
 */
class CommitHandler extends DatastoreRpcHandler<
    DatastoreService.CommitRequest, DatastoreV4.CommitResponse> {
  private final DatastoreClient datastoreClient;
  private final EntityV4Normalizer normalizer;
  /**
   * Fixed at construction. It both picks the request field and tells the normalizer which entity
   * format to translate from.
   */
  private final EntityTranslator.Format inputFormat;

  CommitHandler(DatastoreClient datastoreClient, EntityV4Normalizer normalizer,
      EntityTranslator.Format inputFormat) {
    super(DatastoreService.CommitRequest.PARSER, RequestPermissions.READ_WRITE);
    this.datastoreClient = datastoreClient;
    this.normalizer = normalizer;
    this.inputFormat = inputFormat;
  }

  @Override
  public DatastoreV4.CommitResponse call(
      CallOptions callOptions, DatastoreService.CommitRequest request) throws RpcException {
    // Absent means null, which lets the client tell a transactional commit from one without a
    // transaction.
    ByteString transaction = request.hasTransaction() ? request.getTransaction() : null;
    // Only V1BETA3 reads the mutation list; in that branch any deprecated mutation is ignored.
    if (inputFormat == EntityTranslator.Format.V1BETA3) {
      List<DatastoreV4.Mutation> mutations = new ArrayList<DatastoreV4.Mutation>();
      // Normalized one by one, in request order. An empty list yields an empty list.
      for (DatastoreV4.Mutation mutation : request.getMutationList()) {
        mutations.add(normalizer.normalizeMutation(mutation, inputFormat));
      }
      return datastoreClient.commit(callOptions, transaction, request.getMode(), mutations);
    }
    // When the request has no deprecated mutation, null goes to the client instead of an empty
    // mutation.
    DatastoreV4.DeprecatedMutation deprecatedMutation = request.hasDeprecatedMutation()
        ? normalizer.normalizeMutation(request.getDeprecatedMutation(), inputFormat) : null;
    return datastoreClient.commit(callOptions, transaction, request.getMode(), deprecatedMutation);
  }
}
