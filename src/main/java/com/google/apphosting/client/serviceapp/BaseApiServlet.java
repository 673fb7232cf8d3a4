package com.google.apphosting.client.serviceapp;

import com.google.appengine.api.appidentity.AppIdentityServiceFactory;
import com.google.appengine.api.oauth.OAuthRequestException;
import com.google.appengine.api.utils.SystemProperty;
import com.google.appengine.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.appengine.repackaged.com.google.net.util.error.Codes;
import com.google.appengine.repackaged.com.google.protobuf.MessageLite;
import com.google.appengine.repackaged.com.google.protobuf.Parser;
import com.google.appengine.repackaged.org.joda.time.Instant;
import com.google.apphosting.api.ApiProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet that handles PROTO rpc requests, answering errors in JSON or PROTO style.
 */
public abstract class BaseApiServlet extends HttpServlet implements ServiceRegistry {
  private static final Logger logger = Logger.getLogger(BaseApiServlet.class.getName());

  /**
   * Matches exactly three segments, e.g. "/datastore/v1/runQuery" gives group 1
   * "datastore/v1/runQuery". Segments may be empty.
   */
  private static final Pattern URI_PATTERN = Pattern.compile("/([^/]*/[^/]*/[^/]*)");
  /**
   * Group 1 is "service/version", group 2 the dataset or project id, group 3 "/method". For
   * "/datastore/v1beta/datasets/example-app/runQuery" these are "datastore/v1beta", "example-app"
   * and "/runQuery".
   */
  private static final Pattern APIARY_URI_PATTERN =
      Pattern.compile("/([^/]*/[^/]*)/(?:datasets|projects)/([^/]*)(/[^/]*)");

  private static final String PROTOBUF_CONTENT_TYPE = "application/x-protobuf";
  
  /**
   * HTTP header for specifying deadline.
   */
  public static final String DEADLINE_HEADER = "X-Datastore-Deadline";

  private final Map<String, RpcHandler<?, ?>> rpcHandlerMap = new HashMap<String, RpcHandler<?, ?>>();
  protected final AuthService authService;
  private final Clock clock;

  protected BaseApiServlet(RpcService service, AuthService authService, Clock clock) {
    this.authService = authService;
    this.clock = clock;
    // The handler map is initialized with the field declarations, before this constructor body
    // runs, so the service can call registerHandler from inside registerService.
    service.registerService(this);
  }

  // Implementation of ServiceRegistry.
  @Override
  public <R extends MessageLite, S extends MessageLite> void registerHandler(String service,
      String version, String method, RpcHandler<R, S> handler) {
    String uri = String.format("%s/%s/%s", service, version, method);
    
    // Treat URIs as case insensitive in production, but sensitive in development.
    if (SystemProperty.environment.value() != SystemProperty.Environment.Value.Development) {
      // Must stay in step with the lowercasing in getHandler, or production lookups would miss
      // handlers registered with capital letters.
      uri = uri.toLowerCase();
    }
    // Registering the same service, version and method twice replaces the earlier handler.
    rpcHandlerMap.put(uri, handler);
  }
    
  @Override
  protected void doGet(HttpServletRequest httpRequest, HttpServletResponse httpResponse) {
    logger.fine("ApiServlet GET");
    // A malformed URI or unknown method is answered in plain text with 400, because there is no
    // handler to build a proto error.
    try{
    // Look up the handler and check read access.
      RpcHandler<?, ?> rpcHandler = getHandler(httpRequest.getRequestURI());
      try {
        // GET only checks read access on the resolved handler and never calls it.
        authenticate(RpcHandler.RequestPermissions.READ, null);
        writeTextResponse(httpResponse, HttpServletResponse.SC_OK, "Valid RPC");
      } catch (RpcException e) {
        writeErrorResponse(rpcHandler, httpRequest, httpResponse, e.getErrorCode(), e.getMessage());
      }
    } catch (IOException e) {
      logger.log(Level.INFO, e.getMessage());
      writeTextResponse(httpResponse, HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
    }
  }

  @Override
  public void doPost(HttpServletRequest httpRequest, HttpServletResponse httpResponse) {
    logger.fine("ApiServlet POST");
    RpcHandler<?, ?> rpcHandler;
    // Load handler for this method.
    try {
      // Lookup failures cannot use writeErrorResponse, which needs a handler, so they get a
      // plain-text 400.
      rpcHandler = getHandler(httpRequest.getRequestURI());
    } catch (IOException e) {
      logger.log(Level.INFO, e.getMessage());
      writeTextResponse(httpResponse, HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
      return;
    }

    authenticateAndDoCall(rpcHandler, httpRequest, httpResponse);
  }

  /**
   * The type parameters tie the parsed request and the returned response to one handler, so a
   * wildcard handler from getHandler can be passed in.
   */
  public <R extends MessageLite, S extends MessageLite> void
      authenticateAndDoCall(RpcHandler<R, S> rpcHandler, HttpServletRequest httpRequest,
      HttpServletResponse httpResponse) {
    S response;
    R request;
    MessageLite requestHeader;
    // Load the request proto.
    try {
      // Read the request
      request = readRequestProto(rpcHandler.getParser(), httpRequest);
      // The header is taken before authentication because authenticate receives it. The base
      // authenticate does not read it; overrides may.
      requestHeader = rpcHandler.getRequestHeader(request);
    } catch (IOException exception) {
      logger.log(Level.INFO, "Exception reading rpc request message.", exception);
      writeErrorResponse(rpcHandler, httpRequest, httpResponse, Codes.Code.INVALID_ARGUMENT,
          exception.getMessage());
      return;
    }
    
    // Authenticate the request
    try {    
      authenticate(rpcHandler.getRequiredPermissions(request), requestHeader);
    } catch (RpcException e) {
      writeErrorResponse(rpcHandler, httpRequest, httpResponse, e.getErrorCode(),
          e.getMessage());
      return;
    }

    Double deadline = getDeadlineFromHttpRequest(httpRequest);
    RpcHandler.CallOptions callOptions = createCallOptions(deadline);
    // Call the service method
    try {
      response = call(rpcHandler, request, callOptions);
    } catch (RpcException exception) {
      logger.log(Level.INFO, "Exception executing rpc.", exception);
      writeErrorResponse(rpcHandler, httpRequest, httpResponse, exception.getErrorCode(),
          exception.getMessage());
      return;
    } catch (IOException exception) {
      logger.log(Level.INFO, "Exception executing rpc.", exception);
      writeErrorResponse(rpcHandler, httpRequest, httpResponse, Codes.Code.INVALID_ARGUMENT,
          exception.getMessage());
      return;
    }
    
    // Send the response
    try {
      // A failure here is only logged. Status and content type may already have been sent, so no
      // error response follows.
      writeResponseProto(response, httpResponse);
    } catch (IOException exception) {
      logger.log(Level.INFO, "Exception sending rpc response message.", exception);
    }
  }
  
  /**
   * Returns the service, version and method part of the URI, used as the rpcHandlerMap key.
   * In production the plain "/service/version/method" form is tried first. In both
   * production and development, Cloud Endpoints URLs are then tried; their dataset or
   * project segment must match the hosted app.
   * 
   * @param uri The full URI called, for example "/datastore/v1beta/datasets/example-app/runQuery"
   * @throws IOException if the URI is malformed or names another dataset
   */
  private String getMethodSpec(String uri) throws IOException {
    // In development the plain three-segment form is not tried; only the Endpoints form is
    // accepted.
    if (SystemProperty.environment.value() != SystemProperty.Environment.Value.Development) {
      // First attempt the plain service/version/method format.
      Matcher uriMatcher = URI_PATTERN.matcher(uri);
      if (uriMatcher.matches()) {
        return uriMatcher.group(1);
      } 
    }
    
    // Next, in both production and development mode, try Cloud Endpoints URLs,
    // e.g. /datastore/v1beta/datasets/example-app/runQuery
    Matcher uriMatcher = APIARY_URI_PATTERN.matcher(uri); 
    if (uriMatcher.matches()) {
      String datasetId = uriMatcher.group(2);
      // Only the id part of the current app id is compared. A mismatch becomes an IOException,
      // which callers answer with 400.
      String displayId =
          AppIdentityServiceFactory.getAppIdentityService().parseFullAppId(
              ApiProxy.getCurrentEnvironment().getAppId()).getId();
      // Make sure the requested dataset matches the currently hosted one.
      if (!displayId.equals(datasetId)) {
        throw new IOException(String.format(
            "Hosted dataset, %s, does not match requested dataset, %s.",
            ApiProxy.getCurrentEnvironment().getAppId(), datasetId));
      }

      // Joining the groups drops the dataset segment, giving the same "service/version/method"
      // form used as the registration key, e.g. "datastore/v1beta/runQuery".
      return uriMatcher.group(1) + uriMatcher.group(3);
    }
    
    // No match in either case, complain.
    throw new IOException("Malformed uri: " + uri);
  }
  

  /**
   * Returns the RpcHandler to be used for the HTTP request URI.
   * Subclasses should only override this method to change the way the service name,
   * version and method are parsed, for example, by handling a routing prefix.
   * @param uri HTTP request URI.
   * @throws IOException
   */
  protected RpcHandler<?, ?> getHandler(String uri) throws IOException {
    // First, we need to extract the service spec from the URI.
    String methodSpec = getMethodSpec(uri);
    
    // Treat URIs as case insensitive in production, but sensitive in development mode.
    if (SystemProperty.environment.value() != SystemProperty.Environment.Value.Development) {
      // The dataset check in getMethodSpec has already run on the original casing; only the key
      // used for the lookup is lowercased.
      methodSpec = methodSpec.toLowerCase();
    }
    
    // Lookup the RpcHandler.    
    RpcHandler<?, ?> rpcHandler = rpcHandlerMap.get(methodSpec);
    if (rpcHandler == null) { 
      throw new IOException("unknown rpc: " + methodSpec);
    }

    return rpcHandler;
  }

  private static <R extends MessageLite, S extends MessageLite> S call(
      RpcHandler<R, S> rpcHandler, R request, RpcHandler.CallOptions callOptions)
      throws RpcException, IOException {
    return rpcHandler.call(callOptions, request);
  }

  
  @VisibleForTesting
  public RpcHandler.CallOptions createCallOptions(Double deadlineInSeconds) {
    RpcHandler.CallOptions callOptions;
    if (deadlineInSeconds != null) {
      Instant now = clock.now();
      // The cast truncates to whole milliseconds, e.g. 2.5 seconds gives now plus 2500 ms. A
      // negative header value gives a deadline already in the past.
      Instant deadline = now.plus((long) (deadlineInSeconds * 1000.0));      
      callOptions = new RpcHandler.CallOptions(31457280, deadline);
    } else {
      // A missing or non-numeric deadline header arrives here as null.
      callOptions = RpcHandler.CallOptions.DEFAULT;
    }
    
    return callOptions;
  }

  /**
   * Authenticates the request.
   *
   * @param optionalHeader the request header message; may be null.
   * @throws RpcException Throws RpcException with code PERMISSION_DENIED if authentication fails.
   */
  protected void authenticate(RpcHandler.RequestPermissions requiredPermissions,
      @Nullable MessageLite optionalHeader) throws RpcException {
    boolean needWriterPermission = (requiredPermissions == RpcHandler.RequestPermissions.READ_WRITE);
    AuthService.UserPermissions userPermissions = null;
    
    try {
      // Scope codes are tried first and scope strings only if that throws. If both throw,
      // userPermissions stays null and the request is refused.
      userPermissions = authService.getUserPermissions(getOAuthScopeCodes(), needWriterPermission);
    } catch (OAuthRequestException e) {
      // Fall back to the string-based scopes.
      try {
        userPermissions =
            authService.getUserPermissions(getOAuthScopeStrings(), needWriterPermission);
      } catch (OAuthRequestException e2) {
        // Leave userPermissions null. It will be treated as unauthenticated.
      }
    }
    
    if (userPermissions == null || !userPermissions.isAuthorized(needWriterPermission)) {
      String errorMessage;
      // A reader attempting a write gets a specific message. Every other refusal gets
      // "Unauthorized.", and both use PERMISSION_DENIED.
      if (needWriterPermission && userPermissions != null && userPermissions.isAuthorized(false)) {
        errorMessage = "Your account has permission as a viewer but is attempting "
            + "to perform a write operataion.";
      } else {
        errorMessage = "Unauthorized.";          
      }
      throw new RpcException(Codes.Code.PERMISSION_DENIED, errorMessage);
    }
  }
  
  /**
   * Writes the proto response.
   */
  protected void writeResponseProto(MessageLite protoResponse, HttpServletResponse httpResponse)
      throws IOException {
    // Status and content type are set before the body is written, since headers can no longer
    // change once the response is committed.
    httpResponse.setStatus(HttpServletResponse.SC_OK);
    httpResponse.setContentType(PROTOBUF_CONTENT_TYPE);

    OutputStream outputStream = null;
    try {
      outputStream = httpResponse.getOutputStream();
      protoResponse.writeTo(outputStream);
    } finally {
      // Close the output stream, even on exception
      if (outputStream != null) {
        outputStream.close();
      }
    }
  }

  /**
   * Reads in the rpc request proto from the HTTP request.
   */
  private static <R extends MessageLite> R readRequestProto(Parser<R> parser,
      HttpServletRequest httpRequest) throws IOException {
    String contentType = httpRequest.getContentType();
    // A request with no content type is accepted as protobuf. The comparison is exact, so a type
    // with parameters appended is rejected.
    if (contentType != null && !contentType.equals(PROTOBUF_CONTENT_TYPE)) {
      throw new IOException("unsupported content-type: " + contentType);
    }

    InputStream inputStream = null;
    try {
      inputStream = httpRequest.getInputStream();
      // Parse failures surface as IOException, which authenticateAndDoCall answers with
      // INVALID_ARGUMENT.
      return parser.parseFrom(inputStream);
    } finally {
      try {
        // Close the stream on teardown
        if (inputStream != null) {
          // A close failure is logged and swallowed, so it cannot replace the parsed request or
          // the original exception.
          inputStream.close();
        }
      } catch (IOException exception) {
        logger.log(Level.INFO, "Exception at end of reading rpc request proto message.", exception);
      }
    }
  }
  
  /**
   * Parses the deadline header, in seconds. Returns null if the header is absent
   * or not a number.
   */
  @VisibleForTesting
  public static Double getDeadlineFromHttpRequest(HttpServletRequest httpRequest) {
    String deadlineString = httpRequest.getHeader(BaseApiServlet.DEADLINE_HEADER);

    if (deadlineString == null) {
      return null;
    }

    Double deadlineValue = null;

    // Do not log non-int input.
    try {
      // The header text is left out of the log. Any parse failure yields null, the same as a
      // missing header.
      deadlineValue = Double.parseDouble(deadlineString);
    } catch (Exception e) {
      logger.log(Level.WARNING, "Deadline value not a number.");
    }

    return deadlineValue;
  }
  
  /** 
   * Returns the name of the API 'header' used to determined whether the client
   * expects JSON style or PROTO style errors.
   * 
   * If the header is present, the error responses will
   * be PROTO style.  Otherwise, they will be JSON style.
   * 
   * The success response is always in PROTO style.
   */
  protected abstract String getApiHeader();

  /** 
   * Returns the name of the API's OAuth scopes. 
   */
  protected abstract String[] getOAuthScopeStrings();

  /** 
   * Returns the name of the API's OAuth scope codes. 
   * @see {@link #getOAuthScopeStrings}
   */
  protected abstract String[] getOAuthScopeCodes();
  
  /**
   * Writes out the error in a proto response.
   */
  private void writeErrorResponse(RpcHandler<?, ?> rpcHandler,
      HttpServletRequest httpRequest, HttpServletResponse httpResponse, Codes.Code code,
      String message) {
    // Log the message and code.
    logger.log(Level.SEVERE, code.toString() + ": " + message);

    // When the API header is present, the error goes out as a proto through writeResponseProto,
    // which sets status 200. Only the JSON branch carries an HTTP error status.
    if (httpRequest.getHeader(getApiHeader()) != null) {
      // Write proto-style errors to the client.
      try {
        writeErrorResponseProto(rpcHandler.makeError(code, message), httpResponse);
      } catch (IOException exception) {
        logger.log(Level.INFO, "IO Exception sending rpc error proto message", exception);
      }
    } else {
      // Write JSON style error.

      // Convert code to http status.
      int httpErrorCode = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
      // Codes not listed here, such as INTERNAL, keep the 500 default.
      switch (code) {
        case INVALID_ARGUMENT:
          httpErrorCode = HttpServletResponse.SC_BAD_REQUEST;
          break;
        case PERMISSION_DENIED:
          httpErrorCode = HttpServletResponse.SC_FORBIDDEN;
          break;
        case RESOURCE_EXHAUSTED:
          httpErrorCode = HttpServletResponse.SC_PAYMENT_REQUIRED;
          break;
        case FAILED_PRECONDITION:
          httpErrorCode = HttpServletResponse.SC_PRECONDITION_FAILED;
          break;
        case ABORTED:
          httpErrorCode = HttpServletResponse.SC_CONFLICT;
          break;
        case DEADLINE_EXCEEDED:
          httpErrorCode = HttpServletResponse.SC_FORBIDDEN;
          break;
        case UNAVAILABLE:
          httpErrorCode = HttpServletResponse.SC_SERVICE_UNAVAILABLE;
          break;
      }
      // Simulate a JSON style error. The message is escaped to stay one JSON string.
      String jsonMessage = escapeJson(message);
      String errorMessage = String.format("{\n"
          + "  \"error\": {\n"
          + "    \"errors\": [\n"
          + "     {\n"
          + "       \"domain\": \"global\",\n"
          + "       \"reason\": \"%s\",\n"
          + "       \"message\": \"%s\"\n"
          + "     }\n"
          + "    ],\n"
          + "    \"code\": %d,\n"
          + "    \"message\": \"%s\"\n"
          + "  }\n"
          + "}\n", code.toString(), jsonMessage, httpErrorCode, jsonMessage);
      writeTextResponse(httpResponse, httpErrorCode, errorMessage);
    }
  }

  /**
   * Escapes text for a JSON string literal: quotes, backslashes and control characters.
   */
  private static String escapeJson(@Nullable String text) {
    StringBuilder escaped = new StringBuilder();
    for (char c : String.valueOf(text).toCharArray()) {
      if (c == '"' || c == '\\') {
        escaped.append('\\').append(c);
      } else if (c < 0x20) {
        escaped.append(String.format("\\u%04x", (int) c));
      } else {
        escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Write failures are logged only, so error paths never throw back into doGet or doPost.
   */
  private static void writeTextResponse(HttpServletResponse httpResponse,
      int httpStatusCode, String message) {
    httpResponse.setStatus(httpStatusCode);
    httpResponse.setContentType("text/plain");

    ServletOutputStream outputStream = null;
    try {
      try {
        outputStream = httpResponse.getOutputStream();
        outputStream.print(message);
      } finally {
        // Close the stream on teardown
        if (outputStream != null) {
          outputStream.close();
        }
      }
    } catch (IOException exception) {
      logger.log(Level.INFO, "IO Exception sending error text", exception);
    }
  }

  /**
   * Allows any API-specific wrapping to be applied to a an Error encoded as a protobuffer.
   */
  protected void writeErrorResponseProto(
      MessageLite errorProtoResponse, HttpServletResponse httpResponse)
      throws IOException {
    writeResponseProto(errorProtoResponse, httpResponse);
  }
}
