package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.EcuCommandCache;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.RestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for instantiating a concrete instance of {@link EcuCommandStoreFactory}.
 */
public final class EcuMessageSourceFactory implements Factory<EcuCommandStoreFactory> {
  /**
   * Providers are kept instead of instances, so each dependency is looked up only when get() runs.
   */
  private final Provider<RestApi> restApiProvider;
  private final Provider<EcuCommandCache> cacheProvider;
  private final Provider<EcuCommandPrivateDataMapper> mapperProvider;

  /**
   * The constructor is private; instances come from create().
   */
  private EcuMessageSourceFactory(Provider<RestApi> restApiProvider, Provider<EcuCommandCache> cacheProvider, Provider<EcuCommandPrivateDataMapper> mapperProvider) {
    this.restApiProvider = restApiProvider;
    this.cacheProvider = cacheProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Creates a new {@link EcuMessageSourceFactory}.
   *
   * @param restApiProvider  provider of an API.
   * @param store            provider of a local store.
   * @param mapperProvider   provider of a data mapper.
   *
   * @return A new instance of a factory taking same arguments.
   */
  public static EcuMessageSourceFactory create(Provider<RestApi> restApiProvider, Provider<EcuCommandCache> store, Provider<EcuCommandPrivateDataMapper> mapperProvider) {
    return new EcuMessageSourceFactory(restApiProvider, store, mapperProvider);
  }

  /**
   * This factory does no caching. Every call pulls values from the three providers and builds a
   * new EcuCommandStoreFactory. Whether those values are shared depends on the provider bindings.
   */
  @Override public EcuCommandStoreFactory get() {
    final RestApi restApi = this.restApiProvider.get();
    final EcuCommandCache cache = this.cacheProvider.get();
    final EcuCommandPrivateDataMapper mapper = this.mapperProvider.get();

    return new EcuCommandStoreFactory(restApi, cache, mapper);
  }
}
