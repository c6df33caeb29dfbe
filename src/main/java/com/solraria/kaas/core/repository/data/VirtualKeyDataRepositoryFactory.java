package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.e.VirtualKeyStoreFactory;
import com.solraria.kaas.core.repository.entity.c.VirtualKeyEntityDataMapper;
import com.solraria.kaas.core.repository.entity.c.VirtualKeyPrivateDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for VirtualKeyDataRepository. Each get() resolves all three providers and builds
 * a new repository. Any single-instance behavior must come from whatever holds this factory.
 */
public final class VirtualKeyDataRepositoryFactory implements Factory<VirtualKeyDataRepository> {
  private final Provider<VirtualKeyStoreFactory> virtualKeyStoreFactoryProvider;

  private final Provider<VirtualKeyEntityDataMapper> virtualKeyEntityMapperProvider;

  private final Provider<VirtualKeyPrivateDataMapper> virtualKeyPrivateMapperProvider;

  private VirtualKeyDataRepositoryFactory(
      Provider<VirtualKeyStoreFactory> virtualKeyStoreFactoryProvider,
      Provider<VirtualKeyEntityDataMapper> virtualKeyEntityMapperProvider,
      Provider<VirtualKeyPrivateDataMapper> virtualKeyPrivateMapperProvider) {
    this.virtualKeyStoreFactoryProvider = virtualKeyStoreFactoryProvider;
    this.virtualKeyEntityMapperProvider = virtualKeyEntityMapperProvider;
    this.virtualKeyPrivateMapperProvider = virtualKeyPrivateMapperProvider;
  }

  @Override
  public VirtualKeyDataRepository get() {
    // Argument order must match the repository constructor: store factory, entity mapper, private
    // mapper.
    return new VirtualKeyDataRepository(
        virtualKeyStoreFactoryProvider.get(),
        virtualKeyEntityMapperProvider.get(),
        virtualKeyPrivateMapperProvider.get());
  }

  public static VirtualKeyDataRepositoryFactory create(
      Provider<VirtualKeyStoreFactory> virtualKeyStoreFactoryProvider,
      Provider<VirtualKeyEntityDataMapper> virtualKeyEntityMapperProvider,
      Provider<VirtualKeyPrivateDataMapper> virtualKeyPrivateMapperProvider) {
    return new VirtualKeyDataRepositoryFactory(
        virtualKeyStoreFactoryProvider,
        virtualKeyEntityMapperProvider,
        virtualKeyPrivateMapperProvider);
  }
}
