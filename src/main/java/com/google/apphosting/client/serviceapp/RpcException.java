package com.google.apphosting.client.serviceapp;

import com.google.appengine.repackaged.com.google.net.util.error.Codes;

/**
 * A failed rpc, with the canonical code that the client is answered with.
 */
public class RpcException extends Exception {
  private final Codes.Code errorCode;

  public RpcException(Codes.Code errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public Codes.Code getErrorCode() {
    return errorCode;
  }
}
