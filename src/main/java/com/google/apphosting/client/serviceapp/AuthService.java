package com.google.apphosting.client.serviceapp;

import com.google.appengine.api.oauth.OAuthRequestException;
import com.google.appengine.api.oauth.OAuthService;
import com.google.appengine.api.oauth.OAuthServiceFactory;

/**
 * Finds what the signed-in user of the request may do: an admin of the app may read and write,
 * any other signed-in user may only read.
 */
public class AuthService {

  /**
   * @throws OAuthRequestException if no user is signed in under the given scopes
   */
  public UserPermissions getUserPermissions(String[] scopes, boolean needWriterPermission)
      throws OAuthRequestException {
    OAuthService oauthService = OAuthServiceFactory.getOAuthService();
    oauthService.getCurrentUser(scopes);
    return new UserPermissions(oauthService.isUserAdmin(scopes));
  }

  /** What a signed-in user may do. */
  public static final class UserPermissions {
    private final boolean writer;

    UserPermissions(boolean writer) {
      this.writer = writer;
    }

    public boolean isAuthorized(boolean needWriterPermission) {
      return writer || !needWriterPermission;
    }
  }
}
