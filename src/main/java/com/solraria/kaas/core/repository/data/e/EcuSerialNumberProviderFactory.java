package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.net.RestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for instantiating a concrete instance of {@link RtcSyncStoreFactory}.
 */
public final class EcuSerialNumberProviderFactory implements Factory<RtcSyncStoreFactory> {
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
   * Each call asks the provider again and builds a new RtcSyncStoreFactory. This factory does
   * no caching of its own.
   */
  @Override public RtcSyncStoreFactory get() {
    final RestApi restApi = this.restApiProvider.get();

    return new RtcSyncStoreFactory(restApi);
  }
}
