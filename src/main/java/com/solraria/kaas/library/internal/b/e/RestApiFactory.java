/*
 * Obtains the RestApi by resolving a RepositoryFactory from its provider and passing it to
 * KaasModule.provideRestApi, which returns that factory's getRestApi().
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.net.RestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestApiFactory implements Factory<RestApi> {

  private final KaasModule module;

  /**
   * Queried on every get() and never at construction, so the RepositoryFactory is resolved only
   * when the API is requested.
   */
  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  private RestApiFactory(KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  public static RestApiFactory create(
      KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new RestApiFactory(module, repositoryFactoryProvider);
  }

  @Override
  public final RestApi get() {
    // Null from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRestApi(repositoryFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
