/*
 * Each get() fetches a RabbitExecutor from stateProvider and passes it through
 * KaasModule.provideLibraryD. This class caches nothing, so every call repeats that lookup.
 */
package com.solraria.kaas.library.internal.b.e;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds com.solraria.kaas.library.d.Callable to the instance that the getState provider
 * supplies, unchanged.
 */
public final class LibraryDFactory implements Factory<com.solraria.kaas.library.d.Callable> {

  private final KaasModule module;

  /**
   * Supplies the RabbitExecutor handed to the module and is resolved only when get() runs, not at
   * construction.
   */
  private final Provider<com.solraria.kaas.library.d.RabbitExecutor> stateProvider;

  private LibraryDFactory(
      KaasModule module, Provider<com.solraria.kaas.library.d.RabbitExecutor> stateProvider) {
    this.module = module;
    this.stateProvider = stateProvider;
  }

  public static LibraryDFactory create(
      KaasModule module, Provider<com.solraria.kaas.library.d.RabbitExecutor> stateProvider) {
    return new LibraryDFactory(module, stateProvider);
  }

  @Override
  public final com.solraria.kaas.library.d.Callable get() {
    // Throws NullPointerException with the message below if provideLibraryD returns null.
    return Preconditions.checkNotNull(
            module.provideLibraryD(stateProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
