/*
 * Produces the VirtualKeyRepository by resolving a RepositoryFactory from its provider and handing
 * it to KaasModule.provideVirtualKeyRepository, which returns getVirtualKeyRepository() of that
 * factory. No result is cached, so each get() repeats the lookup.
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.VirtualKeyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VirtualKeyRepositoryFactory implements Factory<VirtualKeyRepository> {

  private final KaasModule module;

  /**
   * Queried only inside get(), never in the constructor.
   */
  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  private VirtualKeyRepositoryFactory(
      KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  public static VirtualKeyRepositoryFactory create(
      KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new VirtualKeyRepositoryFactory(module, repositoryFactoryProvider);
  }

  @Override
  public final VirtualKeyRepository get() {
    // A null repository from the module raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideVirtualKeyRepository(repositoryFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
