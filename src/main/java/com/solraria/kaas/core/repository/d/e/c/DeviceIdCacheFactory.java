/*
 * Supplies a DeviceIdCache by pulling a SerialNumberCache from its provider and passing it to
 * module.deviceIdCache(), which returns that same object under the DeviceIdCache type.
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.cache.DeviceIdCache;
import com.solraria.kaas.core.repository.cache.SerialNumberCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceIdCacheFactory implements Factory<DeviceIdCache> {
  private final RepositoryModule module;

  private final Provider<SerialNumberCache> serialNumberCacheProvider;

  private DeviceIdCacheFactory(RepositoryModule module,
      Provider<SerialNumberCache> serialNumberCacheProvider) {
    this.module = module;
    this.serialNumberCacheProvider = serialNumberCacheProvider;
  }

  public static DeviceIdCacheFactory create(RepositoryModule module,
      Provider<SerialNumberCache> serialNumberCacheProvider) {
    return new DeviceIdCacheFactory(module, serialNumberCacheProvider);
  }

  @Override
  public DeviceIdCache get() {
    // The provider is asked for a SerialNumberCache on every get(), and the factory keeps no
    // instance of its own, so any reuse of one cache object depends on the provider.
    DeviceIdCache provided = module.deviceIdCache(serialNumberCacheProvider.get());
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
