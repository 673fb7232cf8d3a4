// Stand-in for the hosting platform's API proxy: the host sets the current environment on each
// request thread and the delegate that serves API calls; makeAsyncCall hands a call to that
// delegate.
package com.google.apphosting.api;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class ApiProxy {
  private static final ThreadLocal<Environment> environment = new ThreadLocal<Environment>();
  private static volatile Delegate delegate;

  private ApiProxy() {
  }

  /** What the host knows of the request that the current thread serves. */
  public interface Environment {
    String getAppId();

    Map<String, Object> getAttributes();
  }

  /** Serves the API calls of the application. */
  public interface Delegate {
    Future<byte[]> makeAsyncCall(Environment environment, String packageName, String methodName,
        byte[] request, ApiConfig apiConfig);
  }

  /** Options of one API call. */
  public static class ApiConfig {
    private Double deadlineInSeconds;

    public Double getDeadlineInSeconds() {
      return deadlineInSeconds;
    }

    public void setDeadlineInSeconds(Double deadlineInSeconds) {
      this.deadlineInSeconds = deadlineInSeconds;
    }
  }

  public static Environment getCurrentEnvironment() {
    return environment.get();
  }

  public static void setEnvironmentForCurrentThread(Environment env) {
    environment.set(env);
  }

  public static void clearEnvironmentForCurrentThread() {
    environment.remove();
  }

  public static void setDelegate(Delegate newDelegate) {
    delegate = newDelegate;
  }

  /**
   * Starts an API call. A call whose deadline has already passed fails with
   * ApiDeadlineExceededException without reaching the delegate.
   */
  public static Future<byte[]> makeAsyncCall(String packageName, String methodName,
      byte[] request, ApiConfig apiConfig) {
    if (apiConfig.getDeadlineInSeconds() != null && apiConfig.getDeadlineInSeconds() <= 0) {
      CompletableFuture<byte[]> failed = new CompletableFuture<byte[]>();
      failed.completeExceptionally(new ApiDeadlineExceededException(packageName, methodName));
      return failed;
    }
    return delegate.makeAsyncCall(getCurrentEnvironment(), packageName, methodName, request,
        apiConfig);
  }

  public static class ApiProxyException extends RuntimeException {
    public ApiProxyException(String message) {
      super(message);
    }
  }

  /** An error that the called API reports, with its own error code and detail. */
  public static class ApplicationException extends ApiProxyException {
    private final int applicationError;
    private final String errorDetail;

    public ApplicationException(int applicationError, String errorDetail) {
      super("ApplicationError: " + applicationError + ": " + errorDetail);
      this.applicationError = applicationError;
      this.errorDetail = errorDetail;
    }

    public int getApplicationError() {
      return applicationError;
    }

    public String getErrorDetail() {
      return errorDetail;
    }
  }

  public static class ApiDeadlineExceededException extends ApiProxyException {
    public ApiDeadlineExceededException(String packageName, String methodName) {
      super("The API call " + packageName + "." + methodName + "() took too long to respond.");
    }
  }
}
