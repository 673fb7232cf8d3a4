/*
 * Sends requests to the internal datastore API asynchronously through ApiProxy. A spec names the
 * service and method and carries the response parser; call serializes the request and starts the
 * call; getResponse blocks, parses the response and converts each failure into an RpcException
 * with a canonical code. Datastore application errors are mapped code by code; deadline errors
 * keep their message, and any other failure becomes a generic INTERNAL error.
 */
package com.google.apphosting.client.datastoreservice.app;

import com.google.appengine.repackaged.com.google.net.util.error.Codes;
import com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException;
import com.google.appengine.repackaged.com.google.protobuf.MessageLite;
import com.google.appengine.repackaged.com.google.protobuf.Parser;
import com.google.apphosting.api.ApiProxy;
import com.google.apphosting.client.serviceapp.RpcException;
import com.google.apphosting.datastore.DatastoreV4;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.annotation.Nullable;

/**
 * Calls the platform's internal API through ApiProxy, and turns its failures into RpcExceptions.
 */
public class InternDatastoreRpcService {

  /** Names one internal method and parses its response. */
  public static final class RpcSpec<S extends MessageLite> {
    /**
     * Service and method are handed unchanged to ApiProxy.makeAsyncCall.
     */
    private final String service;
    private final String method;
    /**
     * Turns the raw response bytes into the typed response.
     */
    private final Parser<S> parser;

    /**
     * Private: specs are created only through createRpcSpec.
     */
    private RpcSpec(String service, String method, Parser<S> parser) {
      this.service = service;
      this.method = method;
      this.parser = parser;
    }
  }

  public static <S extends MessageLite> RpcSpec<S> createRpcSpec(
      String service, String method, Parser<S> parser) {
    return new RpcSpec<S>(service, method, parser);
  }

  /** The pending response of a call started by {@link #call}. */
  public static final class ResponseFutureWrapper<S extends MessageLite> {
    private final RpcSpec<S> spec;
    /**
     * Yields the serialized response, or an ExecutionException that wraps the call's failure.
     */
    private final Future<byte[]> future;

    private ResponseFutureWrapper(RpcSpec<S> spec, Future<byte[]> future) {
      this.spec = spec;
      this.future = future;
    }

    /** Waits for the response and parses it. */
    public S getResponse() throws RpcException {
      try {
        // Blocks until the call finishes.
        return spec.parser.parseFrom(future.get());
      } catch (ExecutionException e) {
        // The wrapped cause is classified, not the ExecutionException itself.
        throw toRpcException(e.getCause());
      } catch (InterruptedException e) {
        // Restores the interrupt flag so callers further up can still see the interrupt.
        Thread.currentThread().interrupt();
        throw new RpcException(Codes.Code.INTERNAL, "Interrupted while waiting for the datastore.");
      } catch (InvalidProtocolBufferException e) {
        // The parser's own message is not passed on.
        throw new RpcException(Codes.Code.INTERNAL, "Unreadable datastore response.");
      }
    }
  }

  /** Starts the call with the given deadline in seconds; null means no deadline. */
  public <S extends MessageLite> ResponseFutureWrapper<S> call(
      RpcSpec<S> spec, MessageLite request, @Nullable Double deadlineSeconds) {
    ApiProxy.ApiConfig apiConfig = new ApiProxy.ApiConfig();
    // The nullable deadline is passed on unchanged.
    apiConfig.setDeadlineInSeconds(deadlineSeconds);
    // The request is serialized now, so later changes to a builder it came from do not affect the
    // call.
    return new ResponseFutureWrapper<S>(spec,
        ApiProxy.makeAsyncCall(spec.service, spec.method, request.toByteArray(), apiConfig));
  }

  private static RpcException toRpcException(Throwable failure) {
    // The numeric application error is looked up as a datastore_v4 error code; a number with no
    // matching constant gives null, which toCanonicalCode maps to INTERNAL. Example:
    // CONCURRENT_TRANSACTION becomes ABORTED, with the error detail as the message.
    if (failure instanceof ApiProxy.ApplicationException) {
      ApiProxy.ApplicationException e = (ApiProxy.ApplicationException) failure;
      return new RpcException(
          toCanonicalCode(DatastoreV4.Error.ErrorCode.valueOf(e.getApplicationError())),
          e.getErrorDetail());
    }
    // A deadline failure keeps its own message.
    if (failure instanceof ApiProxy.ApiDeadlineExceededException) {
      return new RpcException(Codes.Code.DEADLINE_EXCEEDED, failure.getMessage());
    }
    // Every other failure type yields a fixed message, and its details are not passed on.
    return new RpcException(Codes.Code.INTERNAL, "Internal Datastore error.");
  }

  /** The canonical code closest to a datastore_v4 error code; INTERNAL for an unknown one. */
  private static Codes.Code toCanonicalCode(@Nullable DatastoreV4.Error.ErrorCode errorCode) {
    // Null is what an unmatched application error number produces.
    if (errorCode == null) {
      return Codes.Code.INTERNAL;
    }
    switch (errorCode) {
      case BAD_REQUEST:
        return Codes.Code.INVALID_ARGUMENT;
      case CONCURRENT_TRANSACTION:
        return Codes.Code.ABORTED;
      case NEED_INDEX:
      // Both error codes map to FAILED_PRECONDITION.
      case SAFE_TIME_TOO_OLD:
        return Codes.Code.FAILED_PRECONDITION;
      case TIMEOUT:
        return Codes.Code.DEADLINE_EXCEEDED;
      case PERMISSION_DENIED:
        return Codes.Code.PERMISSION_DENIED;
      case BIGTABLE_ERROR:
      // The four cases that follow all collapse to UNAVAILABLE.
      case COMMITTED_BUT_STILL_APPLYING:
      case CAPABILITY_DISABLED:
      case TRY_ALTERNATE_BACKEND:
        return Codes.Code.UNAVAILABLE;
      default:
        return Codes.Code.INTERNAL;
    }
  }
}
