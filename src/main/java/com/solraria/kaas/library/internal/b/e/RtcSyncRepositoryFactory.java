/*
 * Produces the RtcSyncRepository: get() first resolves a RepositoryFactory from its provider, then
 * asks KaasModule.provideRtcSyncRepository to read the repository from it. Nothing is cached, so
 * each call repeats both steps.
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RtcSyncRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RtcSyncRepositoryFactory implements Factory<RtcSyncRepository> {

  private final KaasModule module;

  /**
   * Read only inside get(), so creating this factory does not resolve a RepositoryFactory.
   */
  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  private RtcSyncRepositoryFactory(
      KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  public static RtcSyncRepositoryFactory create(
      KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new RtcSyncRepositoryFactory(module, repositoryFactoryProvider);
  }

  @Override
  public final RtcSyncRepository get() {
    // If the module returns null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRtcSyncRepository(repositoryFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
