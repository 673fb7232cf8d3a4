// Stand-in for the hosting platform's system properties: the environment the app runs in,
// Production or Development, read from the setting -Druntime.environment (Production if unset).
package com.google.appengine.api.utils;

public class SystemProperty {
  public static final Environment environment = new Environment();

  private SystemProperty() {
  }

  public static final class Environment extends SystemProperty {
    public enum Value {
      Production,
      Development
    }

    private Environment() {
    }

    public Value value() {
      return Value.valueOf(System.getProperty("runtime.environment", "Production"));
    }
  }
}
