// Stand-in host: starts embedded Jetty with the project's web.xml and installs the stand-ins
// (the in-memory datastore_v4 backend and a per-request ApiProxy environment).
package devhost;

import com.google.appengine.api.oauth.OAuthService;
import com.google.apphosting.api.ApiProxy;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Runs the web app of src/main/webapp (its WEB-INF/web.xml, paths relative to the working
 * directory) on the running classpath, with {@link InMemoryDatastoreV4} serving the API calls.
 * The app id of every environment is the setting {@code -Dapp.id} (default dev~example-app).
 */
public final class DevServer {
  private DevServer() {
  }

  /** Starts the server on 127.0.0.1:port (0: any free port) and returns it, started. */
  public static Server start(int port) throws Exception {
    ApiProxy.setDelegate(new InMemoryDatastoreV4());
    Server server = new Server(new InetSocketAddress("127.0.0.1", port));
    WebAppContext webapp = new WebAppContext();
    webapp.setResourceBase("src/main/webapp");
    webapp.setDescriptor("src/main/webapp/WEB-INF/web.xml");
    webapp.setContextPath("/");
    webapp.setParentLoaderPriority(true);
    webapp.addFilter(new FilterHolder(new EnvironmentFilter()), "/*",
        EnumSet.of(DispatcherType.REQUEST));
    server.setHandler(webapp);
    // Servlets loaded at start-up run on this thread and may read the app id.
    ApiProxy.setEnvironmentForCurrentThread(new Environment(null));
    try {
      server.start();
    } finally {
      ApiProxy.clearEnvironmentForCurrentThread();
    }
    return server;
  }

  public static void main(String[] args) throws Exception {
    Server server = start(Integer.parseInt(System.getProperty("port", "8080")));
    int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    System.out.println("Dev server running at http://127.0.0.1:" + port + "/");
    server.join();
  }

  /** The environment of one request: the app id, and the Authorization header if any. */
  private static final class Environment implements ApiProxy.Environment {
    private final Map<String, Object> attributes = new HashMap<>();

    Environment(String authorization) {
      if (authorization != null) {
        attributes.put(OAuthService.AUTHORIZATION_ATTRIBUTE, authorization);
      }
    }

    @Override
    public String getAppId() {
      return System.getProperty("app.id", "dev~example-app");
    }

    @Override
    public Map<String, Object> getAttributes() {
      return attributes;
    }
  }

  /** Sets the ApiProxy environment of the request thread for the time of each request. */
  private static final class EnvironmentFilter implements Filter {
    @Override
    public void init(FilterConfig config) {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException {
      String authorization = request instanceof HttpServletRequest
          ? ((HttpServletRequest) request).getHeader("Authorization") : null;
      ApiProxy.setEnvironmentForCurrentThread(new Environment(authorization));
      try {
        chain.doFilter(request, response);
      } finally {
        ApiProxy.clearEnvironmentForCurrentThread();
      }
    }

    @Override
    public void destroy() {
    }
  }
}
