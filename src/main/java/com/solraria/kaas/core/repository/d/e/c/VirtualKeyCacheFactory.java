/*
 * Produces the virtual-key cache for Dagger: each get obtains an implementation from its provider,
 * sends it through the module's binding method and refuses a null result.
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.cache.VirtualKeyCacheImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies VirtualKeyCache by passing a VirtualKeyCacheImpl through the module's binding method.
 */
public final class VirtualKeyCacheFactory implements Factory<VirtualKeyCache> {
  private final RepositoryModule module;

  private final Provider<VirtualKeyCacheImpl> cacheImplProvider;

  private VirtualKeyCacheFactory(RepositoryModule module, Provider<VirtualKeyCacheImpl> cacheImplProvider) {
    this.module = module;
    this.cacheImplProvider = cacheImplProvider;
  }

  public static VirtualKeyCacheFactory create(RepositoryModule module,
      Provider<VirtualKeyCacheImpl> cacheImplProvider) {
    return new VirtualKeyCacheFactory(module, cacheImplProvider);
  }

  @Override
  public VirtualKeyCache get() {
    // The module receives the concrete implementation and returns it as the VirtualKeyCache
    // interface type.
    VirtualKeyCache provided = module.virtualKeyCache(cacheImplProvider.get());
    // If the binding method returns null, this throws NullPointerException with the given message
    // instead.
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
