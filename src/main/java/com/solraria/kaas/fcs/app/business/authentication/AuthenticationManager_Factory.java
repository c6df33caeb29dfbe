/*
 * Dagger Factory for AuthenticationManager. create() returns a single factory built lazily through
 * the holder idiom. Each get() call goes through newInstance and constructs a new, argument-free
 * AuthenticationManager.
 */
package com.solraria.kaas.fcs.app.business.authentication;

import dagger.internal.Factory;

public final class AuthenticationManager_Factory implements Factory<AuthenticationManager> {
  @Override
  public AuthenticationManager get() {
    return newInstance();
  }

  public static AuthenticationManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthenticationManager newInstance() {
    return new AuthenticationManager();
  }

  private static final class InstanceHolder {
    private static final AuthenticationManager_Factory INSTANCE = new AuthenticationManager_Factory();
  }
}
