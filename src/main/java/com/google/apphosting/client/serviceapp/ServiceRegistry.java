package com.google.apphosting.client.serviceapp;

import com.google.appengine.repackaged.com.google.protobuf.MessageLite;

/**
 * Takes the handler of each service, version and method.
 */
public interface ServiceRegistry {
  <R extends MessageLite, S extends MessageLite> void registerHandler(String service,
      String version, String method, RpcHandler<R, S> handler);
}
