/*
 * Supplies an EcuCommandCache by taking an EcuCommandCacheImpl from its provider and handing it to
 * module.ecuCommandCache(), which returns that same object typed as the interface.
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.cache.EcuCommandCache;
import com.solraria.kaas.core.repository.cache.EcuCommandCacheImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuCommandCacheFactory implements Factory<EcuCommandCache> {
  private final RepositoryModule module;

  private final Provider<EcuCommandCacheImpl> ecuCommandCacheImplProvider;

  private EcuCommandCacheFactory(
      RepositoryModule module,
      Provider<EcuCommandCacheImpl> ecuCommandCacheImplProvider) {
    this.module = module;
    this.ecuCommandCacheImplProvider = ecuCommandCacheImplProvider;
  }

  public static EcuCommandCacheFactory create(RepositoryModule module,
      Provider<EcuCommandCacheImpl> ecuCommandCacheImplProvider) {
    return new EcuCommandCacheFactory(module, ecuCommandCacheImplProvider);
  }

  @Override
  public EcuCommandCache get() {
    // Each get() asks the provider again and stores nothing here, so whether callers share one
    // cache object depends on the provider.
    EcuCommandCache provided = module.ecuCommandCache(ecuCommandCacheImplProvider.get());
    // A null from the module is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
