/*
 * Supplies the list of Throwable values given to RepositoryModule, which the module wraps once
 * with Arrays.asList in its constructor.
 */
package com.solraria.kaas.core.repository.d.e.c;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ErrorsFactory implements Factory<List<Throwable>> {
  private final RepositoryModule module;

  private ErrorsFactory(RepositoryModule module) {
    this.module = module;
  }

  public static ErrorsFactory create(RepositoryModule module) {
    return new ErrorsFactory(module);
  }

  @Override
  public List<Throwable> get() {
    // Every get() returns that same fixed-size list backed by the original array, so adding or
    // removing elements throws UnsupportedOperationException.
    List<Throwable> provided = module.errors();
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
