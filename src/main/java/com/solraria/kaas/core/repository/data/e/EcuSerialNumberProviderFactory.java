package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.net.RestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for instantiating a concrete instance of {@link EcuSerialNumberProvider}.
 */
public final class EcuSerialNumberProviderFactory implements Factory<EcuSerialNumberProvider> {
  private final Provider<RestApi> restApiProvider;

  /**
   * The constructor is private; instances come from create().
   */
  private EcuSerialNumberProviderFactory(Provider<RestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  /**
   * Creates a new {@link EcuSerialNumberProviderFactory}.
   *
   * @param restApiProvider  provider of an API.
   *
   * @return A new instance of a factory taking same argument.
   */
  public static EcuSerialNumberProviderFactory create(Provider<RestApi> restApiProvider) {
    return new EcuSerialNumberProviderFactory(restApiProvider);
  }

  /**
   * Each call asks the provider again and builds a new EcuSerialNumberProvider. This factory does
   * no caching of its own.
   */
  @Override public EcuSerialNumberProvider get() {
    final RestApi restApi = this.restApiProvider.get();

    return new EcuSerialNumberProvider(restApi);
  }
}
