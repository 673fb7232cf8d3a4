// Stand-in for the hosting platform's app identity service factory.
package com.google.appengine.api.appidentity;

public final class AppIdentityServiceFactory {
  private AppIdentityServiceFactory() {
  }

  public static AppIdentityService getAppIdentityService() {
    return new AppIdentityService();
  }
}
