/*
 * Supplies the retry count given to the RepositoryModule constructor, boxed as Integer.
 */
package com.solraria.kaas.core.repository.d.e.c;

import dagger.internal.Factory;

public final class RetryNumberFactory implements Factory<Integer> {
  private final RepositoryModule module;

  private RetryNumberFactory(RepositoryModule module) {
    this.module = module;
  }

  public static RetryNumberFactory create(RepositoryModule module) {
    return new RetryNumberFactory(module);
  }

  @Override
  public Integer get() {
    // No null check is needed because module.retryNumber() returns a primitive int.
    return module.retryNumber();
  }
}
