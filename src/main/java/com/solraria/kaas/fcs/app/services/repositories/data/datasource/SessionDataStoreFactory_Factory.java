/*
 * Supplies SessionDataStoreFactory instances to Dagger from a RestApi provider. create stores the
 * provider, and get resolves it on each call before newInstance invokes the constructor.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource;

import com.solraria.kaas.fcs.app.services.repositories.net.RestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SessionDataStoreFactory_Factory implements Factory<SessionDataStoreFactory> {
  private final Provider<RestApi> restApiProvider;

  public SessionDataStoreFactory_Factory(Provider<RestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  @Override
  public SessionDataStoreFactory get() {
    // Nothing is cached here, so two get calls give two separate SessionDataStoreFactory objects,
    // possibly sharing one RestApi.
    return newInstance(restApiProvider.get());
  }

  public static SessionDataStoreFactory_Factory create(Provider<RestApi> restApiProvider) {
    return new SessionDataStoreFactory_Factory(restApiProvider);
  }

  public static SessionDataStoreFactory newInstance(RestApi restApi) {
    return new SessionDataStoreFactory(restApi);
  }
}
