/*
 * Supplies VirtualKeyDataRepository instances through the Dagger Factory interface, combining a
 * store factory and two mappers, each taken from its own provider. The constructor is private, so
 * callers outside the class reach this factory only through create, and get builds repositories on
 * demand.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.e.VirtualKeyStoreFactory;
import com.solraria.kaas.core.repository.entity.c.VirtualKeyMapper;
import com.solraria.kaas.core.repository.entity.c.VirtualKeyEntityMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualKeyDataRepositoryFactory implements Factory<VirtualKeyDataRepository> {
  private final Provider<VirtualKeyStoreFactory> virtualKeyStoreFactoryProvider;

  /**
   * Supplies the mapper the repository applies to store results.
   */
  private final Provider<VirtualKeyMapper> virtualKeyEntityMapperProvider;

  /**
   * Supplies the mapper the repository applies to caller models before local updates.
   */
  private final Provider<VirtualKeyEntityMapper> virtualKeyPrivateMapperProvider;

  private VirtualKeyDataRepositoryFactory(
      Provider<VirtualKeyStoreFactory> virtualKeyStoreFactoryProvider,
      Provider<VirtualKeyMapper> virtualKeyEntityMapperProvider,
      Provider<VirtualKeyEntityMapper> virtualKeyPrivateMapperProvider) {
    this.virtualKeyStoreFactoryProvider = virtualKeyStoreFactoryProvider;
    this.virtualKeyEntityMapperProvider = virtualKeyEntityMapperProvider;
    this.virtualKeyPrivateMapperProvider = virtualKeyPrivateMapperProvider;
  }

  /**
   * Argument order must match the repository constructor: store factory, then result mapper, then
   * input mapper. Each provider is queried on every call.
   */
  @Override
  public VirtualKeyDataRepository get() {
    return new VirtualKeyDataRepository(
        virtualKeyStoreFactoryProvider.get(),
        virtualKeyEntityMapperProvider.get(),
        virtualKeyPrivateMapperProvider.get());
  }

  public static VirtualKeyDataRepositoryFactory create(
      Provider<VirtualKeyStoreFactory> virtualKeyStoreFactoryProvider,
      Provider<VirtualKeyMapper> virtualKeyEntityMapperProvider,
      Provider<VirtualKeyEntityMapper> virtualKeyPrivateMapperProvider) {
    return new VirtualKeyDataRepositoryFactory(
        virtualKeyStoreFactoryProvider,
        virtualKeyEntityMapperProvider,
        virtualKeyPrivateMapperProvider);
  }
}
