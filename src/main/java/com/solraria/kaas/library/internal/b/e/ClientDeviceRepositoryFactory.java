/*
 * Produces the client device repository in two steps: get() resolves a RepositoryFactory from its
 * provider, then hands it to KaasModule.provideClientDeviceRepository. The class holds no cache,
 * so each get() repeats both steps.
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientDeviceRepositoryFactory implements Factory<ClientDeviceRepository> {

  private final KaasModule module;

  /**
   * Queried only inside get(), so the RepositoryFactory binding is resolved when this repository
   * is requested, not when the factory is created.
   */
  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  private ClientDeviceRepositoryFactory(KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  public static ClientDeviceRepositoryFactory create(KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new ClientDeviceRepositoryFactory(module, repositoryFactoryProvider);
  }

  @Override
  public final ClientDeviceRepository get() {
    // A null result from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideClientDeviceRepository(repositoryFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
