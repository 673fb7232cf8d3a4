/*
 * Maps failed datastore calls to canonical error codes. For each case, codeOfFailure installs an
 * ApiProxy delegate whose future fails with the given exception, sends a default Rollback request
 * through InternDatastoreRpcService and returns the code of the RpcException. Application error
 * codes, deadline failures and any other runtime exception are each checked.
 */
package com.google.apphosting.client.datastoreservice.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.appengine.repackaged.com.google.net.util.error.Codes;
import com.google.apphosting.api.ApiProxy;
import com.google.apphosting.client.serviceapp.RpcException;
import com.google.apphosting.datastore.DatastoreV4;

import java.util.concurrent.CompletableFuture;

import org.junit.Test;

/** Platform failures become RpcExceptions with the closest canonical code. */
public class InternDatastoreRpcServiceTest {

  /**
   * Replaces the process-wide ApiProxy delegate, and leaves it installed after the call; deadline
   * is passed unchanged to call.
   */
  private static Codes.Code codeOfFailure(final RuntimeException failure, Double deadline) {
    ApiProxy.setDelegate((environment, packageName, methodName, request, apiConfig) -> {
      CompletableFuture<byte[]> future = new CompletableFuture<byte[]>();
      future.completeExceptionally(failure);
      return future;
    });
    try {
      new InternDatastoreRpcService().call(DatastoreClient.ROLLBACK_RPC_SPEC,
          DatastoreV4.RollbackRequest.getDefaultInstance(), deadline).getResponse();
      // fail throws an AssertionError, which the catch below does not take, so a call without
      // RpcException fails the test.
      fail("no RpcException");
    } catch (RpcException e) {
      return e.getErrorCode();
    }
    // Not reached, because fail throws; it only gives every path a return value.
    return null;
  }

  @Test
  public void failuresMapToCanonicalCodes() {
    assertEquals(Codes.Code.ABORTED, codeOfFailure(new ApiProxy.ApplicationException(
        DatastoreV4.Error.ErrorCode.CONCURRENT_TRANSACTION_VALUE, "busy"), null));
    assertEquals(Codes.Code.FAILED_PRECONDITION, codeOfFailure(new ApiProxy.ApplicationException(
        DatastoreV4.Error.ErrorCode.NEED_INDEX_VALUE, "index"), null));
    // Error code 99 matches no known datastore error, so it falls back to INTERNAL.
    assertEquals(Codes.Code.INTERNAL,
        codeOfFailure(new ApiProxy.ApplicationException(99, "unknown code"), null));
    assertEquals(Codes.Code.DEADLINE_EXCEEDED, codeOfFailure(
        new ApiProxy.ApiDeadlineExceededException("datastore_v4", "Rollback"), 5.0));
    // A runtime exception that is not an ApiProxy one also yields INTERNAL.
    assertEquals(Codes.Code.INTERNAL, codeOfFailure(new IllegalStateException("boom"), null));
    // A deadline already past fails before the delegate is asked.
    assertEquals(Codes.Code.DEADLINE_EXCEEDED,
        codeOfFailure(new IllegalStateException("not reached"), -1.0));
  }
}
