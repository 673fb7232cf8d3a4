/*
 * Base handler that keeps the request parser and the permission each subclass passes in. It
 * returns no request header and builds errors as DatastoreService.Error messages. Subclasses only
 * need to implement call.
 */
package com.google.apphosting.client.datastoreservice.app;

import com.google.appengine.repackaged.com.google.net.util.error.Codes;
import com.google.appengine.repackaged.com.google.protobuf.MessageLite;
import com.google.appengine.repackaged.com.google.protobuf.Parser;
import com.google.apphosting.client.datastoreservice.proto.DatastoreService;
import com.google.apphosting.client.serviceapp.RpcHandler;

/**
 * What the datastore handlers share: the request parser and permission, no request header, and
 * DatastoreService.Error as the proto-style error.
 */
abstract class DatastoreRpcHandler<R extends MessageLite, S extends MessageLite>
    implements RpcHandler<R, S> {
  private final Parser<R> parser;
  private final RequestPermissions permissions;

  /**
   * The permission is fixed per handler and does not depend on the request.
   */
  DatastoreRpcHandler(Parser<R> parser, RequestPermissions permissions) {
    this.parser = parser;
    this.permissions = permissions;
  }

  @Override
  public Parser<R> getParser() {
    return parser;
  }

  @Override
  public MessageLite getRequestHeader(R request) {
    // Null: these requests carry no separate header message.
    return null;
  }

  @Override
  public RequestPermissions getRequiredPermissions(R request) {
    return permissions;
  }

  @Override
  public MessageLite makeError(Codes.Code code, String message) {
    // The numeric value of the canonical code becomes the error code. String.valueOf turns a null
    // message into the text "null", so the protobuf setter never receives null.
    return DatastoreService.Error.newBuilder()
        .setCode(code.getNumber()).setMessage(String.valueOf(message)).build();
  }
}
