// Stand-in for the hosting platform's OAuth API: gives the OAuth service.
package com.google.appengine.api.oauth;

public final class OAuthServiceFactory {
  private OAuthServiceFactory() {
  }

  public static OAuthService getOAuthService() {
    return new OAuthService();
  }
}
