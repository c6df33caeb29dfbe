/*
 * Supplies DealershipDataStoreFactory instances to Dagger, built from the RestApi in the net
 * package. create stores only the RestApi provider. get resolves it on demand and passes it to
 * newInstance, which calls the factory constructor.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource;

import com.solraria.kaas.fcs.app.services.repositories.net.RestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DealershipDataStoreFactory_Factory implements Factory<DealershipDataStoreFactory> {
  private final Provider<RestApi> restApiProvider;

  public DealershipDataStoreFactory_Factory(Provider<RestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  @Override
  public DealershipDataStoreFactory get() {
    // Each call returns a new DealershipDataStoreFactory around whatever RestApi the provider
    // yields.
    return newInstance(restApiProvider.get());
  }

  public static DealershipDataStoreFactory_Factory create(Provider<RestApi> restApiProvider) {
    return new DealershipDataStoreFactory_Factory(restApiProvider);
  }

  public static DealershipDataStoreFactory newInstance(RestApi restApi) {
    return new DealershipDataStoreFactory(restApi);
  }
}
