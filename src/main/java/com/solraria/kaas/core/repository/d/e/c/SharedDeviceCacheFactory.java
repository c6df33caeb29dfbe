/*
 * Supplies a SharedDeviceCache by taking a SharedDeviceSource from its provider and handing it to
 * module.sharedDeviceCache(), which returns that same object typed as the cache interface.
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.cache.SharedDeviceCache;
import com.solraria.kaas.core.repository.cache.SharedDeviceSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDeviceCacheFactory implements Factory<SharedDeviceCache> {
  private final RepositoryModule module;

  private final Provider<SharedDeviceSource> sharedDeviceSourceProvider;

  private SharedDeviceCacheFactory(RepositoryModule module,
      Provider<SharedDeviceSource> sharedDeviceSourceProvider) {
    this.module = module;
    this.sharedDeviceSourceProvider = sharedDeviceSourceProvider;
  }

  public static SharedDeviceCacheFactory create(RepositoryModule module,
      Provider<SharedDeviceSource> sharedDeviceSourceProvider) {
    return new SharedDeviceCacheFactory(module, sharedDeviceSourceProvider);
  }

  @Override
  public SharedDeviceCache get() {
    // Each get() asks the provider again and stores nothing here, so whether callers share one
    // source object depends on the provider.
    SharedDeviceCache provided = module.sharedDeviceCache(sharedDeviceSourceProvider.get());
    // A null from the module is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
