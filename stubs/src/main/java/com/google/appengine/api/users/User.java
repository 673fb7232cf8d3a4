// Stand-in for the hosting platform's user: a signed-in account.
package com.google.appengine.api.users;

public class User {
  private final String email;

  public User(String email) {
    this.email = email;
  }

  public String getEmail() {
    return email;
  }
}
