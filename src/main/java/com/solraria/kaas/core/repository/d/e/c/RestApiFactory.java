/*
 * Supplies a RestApi by taking a RestApiClient from its provider and passing it to
 * module.restApi(), which returns the same client under the RestApi type.
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.RestApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestApiFactory implements Factory<RestApi> {
  private final RepositoryModule module;

  private final Provider<RestApiClient> restApiClientProvider;

  private RestApiFactory(RepositoryModule module,
      Provider<RestApiClient> restApiClientProvider) {
    this.module = module;
    this.restApiClientProvider = restApiClientProvider;
  }

  public static RestApiFactory create(RepositoryModule module,
      Provider<RestApiClient> restApiClientProvider) {
    return new RestApiFactory(module, restApiClientProvider);
  }

  @Override
  public RestApi get() {
    // The client is requested from the provider on each get(), and nothing is stored here between
    // calls.
    RestApi provided = module.restApi(restApiClientProvider.get());
    // A null result becomes a NullPointerException.
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
