/*
 * Builds the EcuMessageRepository binding: each get() fetches a RepositoryFactory from its
 * provider and passes it to KaasModule.provideEcuMessageRepository, which returns the repository
 * held by that factory. No instance is cached here.
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuMessageRepositoryFactory implements Factory<EcuMessageRepository> {

  private final KaasModule module;

  /**
   * Resolved only when get() runs, so constructing this class has no effect on the
   * RepositoryFactory.
   */
  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  private EcuMessageRepositoryFactory(KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  public static EcuMessageRepositoryFactory create(KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new EcuMessageRepositoryFactory(module, repositoryFactoryProvider);
  }

  @Override
  public final EcuMessageRepository get() {
    // If the module hands back null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideEcuMessageRepository(repositoryFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
