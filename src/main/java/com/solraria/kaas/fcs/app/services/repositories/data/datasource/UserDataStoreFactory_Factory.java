/*
 * Supplies UserDataStoreFactory instances to Dagger from a RestApi provider. create stores the
 * provider, get resolves it on each call, and newInstance passes the result to the constructor.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource;

import com.solraria.kaas.fcs.app.services.repositories.net.RestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppresses only raw-type warnings, unlike the other factories in this package, which also
 * suppress unchecked ones.
 */
@SuppressWarnings({
        "rawtypes"
})
public final class UserDataStoreFactory_Factory implements Factory<UserDataStoreFactory> {
  private final Provider<RestApi> restApiProvider;

  public UserDataStoreFactory_Factory(Provider<RestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  @Override
  public UserDataStoreFactory get() {
    return newInstance(restApiProvider.get());
  }

  public static UserDataStoreFactory_Factory create(Provider<RestApi> restApiProvider) {
    return new UserDataStoreFactory_Factory(restApiProvider);
  }

  public static UserDataStoreFactory newInstance(RestApi restApi) {
    return new UserDataStoreFactory(restApi);
  }
}
