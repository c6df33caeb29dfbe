/*
 * Supplies the message cache on each get call: it pulls an implementation from the injected
 * provider, passes it through the module's binding method and rejects a null result.
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.cache.EcuMessageCacheImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies EcuMessageCache by passing an EcuMessageCacheImpl through the module's binding method.
 */
public final class EcuMessageCacheFactory implements Factory<EcuMessageCache> {
  private final RepositoryModule module;

  private final Provider<EcuMessageCacheImpl> cacheImplProvider;

  private EcuMessageCacheFactory(RepositoryModule module, Provider<EcuMessageCacheImpl> cacheImplProvider) {
    this.module = module;
    this.cacheImplProvider = cacheImplProvider;
  }

  public static EcuMessageCacheFactory create(RepositoryModule module,
      Provider<EcuMessageCacheImpl> cacheImplProvider) {
    return new EcuMessageCacheFactory(module, cacheImplProvider);
  }

  @Override
  public EcuMessageCache get() {
    // The provider is queried on every get; its scope decides whether the same implementation
    // comes back.
    EcuMessageCache provided = module.ecuMessageCache(cacheImplProvider.get());
    // A null result throws NullPointerException with this message rather than reaching the caller.
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
