/*
 * Supplies RepositoryFactory: get() takes a Config from configProvider and calls
 * KaasModule.provideRepositoryFactory, which initializes the shared RepositoryFactory.INSTANCE
 * with that Config and returns the instance.
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactoryFactory implements Factory<RepositoryFactory> {

  private final KaasModule module;

  private final Provider<RepositoryFactory.Config> configProvider;

  private RepositoryFactoryFactory(KaasModule module, Provider<RepositoryFactory.Config> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static RepositoryFactoryFactory create(KaasModule module, Provider<RepositoryFactory.Config> configProvider) {
    return new RepositoryFactoryFactory(module, configProvider);
  }

  @Override
  public final RepositoryFactory get() {
    // Every call runs init again on the same INSTANCE, because this class keeps no result from
    // earlier calls.
    return Preconditions.checkNotNull(
        module.provideRepositoryFactory(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
