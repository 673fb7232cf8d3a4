// Stand-in for the hosting platform's OAuth API: the request carries no valid OAuth sign-in.
package com.google.appengine.api.oauth;

public class OAuthRequestException extends Exception {
  public OAuthRequestException(String message) {
    super(message);
  }
}
