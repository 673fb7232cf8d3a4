/*
 * Servlet that exposes the datastore RPC service for the current app. It supplies the base servlet
 * with an RPC service bound to the app's dataset, an auth service and the system clock. It also
 * supplies the error header name and the OAuth scopes.
 */
package com.google.apphosting.client.datastoreservice.app;

import com.google.appengine.api.appidentity.AppIdentityServiceFactory;
import com.google.apphosting.api.ApiProxy;
import com.google.apphosting.client.serviceapp.AuthService;
import com.google.apphosting.client.serviceapp.BaseApiServlet;
import com.google.apphosting.client.serviceapp.Clock;

/**
 * Serves the datastore API of the hosted app's dataset under /datastore/*.
 */
public class DatastoreApiServlet extends BaseApiServlet {
  /** A request carrying this header is answered with proto-style errors. */
  public static final String API_HEADER = "X-Datastore-Proto-Errors";

  public DatastoreApiServlet() {
    // Runs at construction, so an ApiProxy environment must already exist. The id is the one
    // parsed out of the full app id.
    super(new DatastoreRpcService(AppIdentityServiceFactory.getAppIdentityService()
            .parseFullAppId(ApiProxy.getCurrentEnvironment().getAppId()).getId()),
        new AuthService(), Clock.SYSTEM_CLOCK);
  }

  @Override
  protected String getApiHeader() {
    return API_HEADER;
  }

  @Override
  protected String[] getOAuthScopeStrings() {
    // Returned in the same order as the codes of getOAuthScopeCodes, so entries at the same
    // position belong together.
    return new String[] {"https://www.googleapis.com/auth/datastore",
        "https://www.googleapis.com/auth/userinfo.email"};
  }

  @Override
  protected String[] getOAuthScopeCodes() {
    // Short codes paired position by position with the scope strings.
    return new String[] {"datastore", "userinfo.email"};
  }
}
