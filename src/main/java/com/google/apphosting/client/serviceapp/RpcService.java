package com.google.apphosting.client.serviceapp;

/**
 * A service whose methods are served by RpcHandlers.
 */
public interface RpcService {
  /** Registers a handler for each method of the service. */
  void registerService(ServiceRegistry registry);
}
