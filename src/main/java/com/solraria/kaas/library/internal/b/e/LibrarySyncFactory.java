package com.solraria.kaas.library.internal.b.e;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the com.solraria.kaas.library.sync binding by passing the source provider's instance
 * through the module unchanged.
 */
public final class LibrarySyncFactory implements Factory<com.solraria.kaas.library.sync> {

  private final KaasModule module;

  private final Provider<com.solraria.kaas.library.sync> sourceProvider;

  private LibrarySyncFactory(
      KaasModule module, Provider<com.solraria.kaas.library.sync> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static LibrarySyncFactory create(
      KaasModule module, Provider<com.solraria.kaas.library.sync> sourceProvider) {
    return new LibrarySyncFactory(module, sourceProvider);
  }

  @Override
  public final com.solraria.kaas.library.sync get() {
    // A null from the source provider throws a NullPointerException here.
    return Preconditions.checkNotNull(
            module.provideLibrarySync(sourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
