// Stand-in for the hosting platform's app identity service: parses full app ids.
package com.google.appengine.api.appidentity;

public class AppIdentityService {
  /**
   * Splits a full app id of the form "partition~domain:id" into its parts; the partition and the
   * domain may be absent.
   */
  public ParsedAppId parseFullAppId(String fullAppId) {
    String withoutPartition = fullAppId.substring(fullAppId.indexOf('~') + 1);
    return new ParsedAppId(withoutPartition.substring(withoutPartition.indexOf(':') + 1));
  }

  public static final class ParsedAppId {
    private final String id;

    ParsedAppId(String id) {
      this.id = id;
    }

    public String getId() {
      return id;
    }
  }
}
