package com.google.apphosting.client.serviceapp;

import com.google.appengine.repackaged.com.google.net.util.error.Codes;
import com.google.appengine.repackaged.com.google.protobuf.MessageLite;
import com.google.appengine.repackaged.com.google.protobuf.Parser;
import com.google.appengine.repackaged.org.joda.time.Instant;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Serves one rpc method: parses its request R and answers with its response S.
 */
public interface RpcHandler<R extends MessageLite, S extends MessageLite> {

  /** The permission that a request needs. */
  enum RequestPermissions {
    READ,
    READ_WRITE
  }

  /** The limits of one call: the largest response in bytes, and the deadline if there is one. */
  final class CallOptions {
    public static final CallOptions DEFAULT = new CallOptions(31457280, null);

    private final int maxResponseBytes;
    @Nullable private final Instant deadline;

    public CallOptions(int maxResponseBytes, @Nullable Instant deadline) {
      this.maxResponseBytes = maxResponseBytes;
      this.deadline = deadline;
    }

    public int getMaxResponseBytes() {
      return maxResponseBytes;
    }

    @Nullable
    public Instant getDeadline() {
      return deadline;
    }
  }

  Parser<R> getParser();

  /** The header message of the request, or null if it has none. */
  @Nullable
  MessageLite getRequestHeader(R request);

  RequestPermissions getRequiredPermissions(R request);

  S call(CallOptions callOptions, R request) throws RpcException, IOException;

  /** The proto-style error message sent to clients that ask for one. */
  MessageLite makeError(Codes.Code code, String message);
}
