/*
 * Supplies the call timeout value given to the RepositoryModule constructor, boxed as Long.
 */
package com.solraria.kaas.core.repository.d.e.c;

import dagger.internal.Factory;

public final class TimeoutCallFactory implements Factory<Long> {
  private final RepositoryModule module;

  private TimeoutCallFactory(RepositoryModule module) {
    this.module = module;
  }

  public static TimeoutCallFactory create(RepositoryModule module) {
    return new TimeoutCallFactory(module);
  }

  @Override
  public Long get() {
    // module.timeoutCall() returns a primitive long, so the boxed result is never null and needs
    // no check.
    return module.timeoutCall();
  }
}
