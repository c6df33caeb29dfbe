/*
 * Builds the EcuCommandRepository binding: get() pulls a RepositoryFactory from its provider and
 * asks KaasModule.provideEcuCommandRepository to read the repository from it. Nothing is stored
 * between calls.
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuCommandRepositoryFactory implements Factory<EcuCommandRepository> {

  private final KaasModule module;

  /**
   * Read lazily on each get() and never in the constructor, so creating this factory does not
   * build a RepositoryFactory.
   */
  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  private EcuCommandRepositoryFactory(KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  public static EcuCommandRepositoryFactory create(KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new EcuCommandRepositoryFactory(module, repositoryFactoryProvider);
  }

  @Override
  public final EcuCommandRepository get() {
    // Null from the module is rejected with a NullPointerException and the message shown.
    return Preconditions.checkNotNull(
        module.provideEcuCommandRepository(repositoryFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
