// Stand-in for the hosting platform's OAuth sign-in service, with no real sign-in: the bearer
// token of the request (the environment attribute AUTHORIZATION_ATTRIBUTE, which the host sets
// from the Authorization header) is taken as the signed-in account, for any scope, and the app's
// admins are the accounts listed in the setting -Doauth.admins (comma separated).
package com.google.appengine.api.oauth;

import com.google.appengine.api.users.User;
import com.google.apphosting.api.ApiProxy;

import java.util.Arrays;

public class OAuthService {
  public static final String AUTHORIZATION_ATTRIBUTE = "Authorization";
  private static final String BEARER = "Bearer ";

  public User getCurrentUser(String... scopes) throws OAuthRequestException {
    Object header = ApiProxy.getCurrentEnvironment().getAttributes().get(AUTHORIZATION_ATTRIBUTE);
    if (!(header instanceof String) || !((String) header).startsWith(BEARER)
        || ((String) header).trim().length() == BEARER.trim().length()) {
      throw new OAuthRequestException("No signed-in user.");
    }
    return new User(((String) header).substring(BEARER.length()).trim());
  }

  public boolean isUserAdmin(String... scopes) throws OAuthRequestException {
    String email = getCurrentUser(scopes).getEmail();
    return Arrays.asList(System.getProperty("oauth.admins", "").split(",")).contains(email);
  }
}
