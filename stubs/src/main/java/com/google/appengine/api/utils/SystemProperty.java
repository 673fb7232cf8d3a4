// Stand-in for the hosting platform's system properties: the environment the app runs in,
// Production or Development, read from the setting -Druntime.environment (Production if unset).
package com.google.appengine.api.utils;

public class SystemProperty {
  public static final Environment environment = new Environment();

  private final String key;

  private SystemProperty(String key) {
    this.key = key;
  }

  public String get() {
    return System.getProperty(key);
  }

  public static final class Environment extends SystemProperty {
    public enum Value {
      Production,
      Development
    }

    private Environment() {
      super("runtime.environment");
    }

    public Value value() {
      String value = get();
      return value == null ? Value.Production : Value.valueOf(value);
    }
  }
}
