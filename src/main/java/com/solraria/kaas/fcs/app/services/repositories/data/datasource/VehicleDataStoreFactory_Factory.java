/*
 * Supplies VehicleDataStoreFactory instances to Dagger from a RestApi and a RepositoryDatabase,
 * both held as providers set by create or the constructor. get resolves the RestApi and then the
 * database at request time. It passes them to newInstance, which invokes the
 * VehicleDataStoreFactory constructor and returns a new object on every call.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource;

import com.solraria.kaas.fcs.app.services.repositories.cache.database.RepositoryDatabase;
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleDataStoreFactory_Factory implements Factory<VehicleDataStoreFactory> {
  private final Provider<RestApi> restApiProvider;

  private final Provider<RepositoryDatabase> repoDatabaseProvider;

  public VehicleDataStoreFactory_Factory(Provider<RestApi> restApiProvider,
      Provider<RepositoryDatabase> repoDatabaseProvider) {
    this.restApiProvider = restApiProvider;
    this.repoDatabaseProvider = repoDatabaseProvider;
  }

  @Override
  public VehicleDataStoreFactory get() {
    return newInstance(restApiProvider.get(), repoDatabaseProvider.get());
  }

  public static VehicleDataStoreFactory_Factory create(Provider<RestApi> restApiProvider,
      Provider<RepositoryDatabase> repoDatabaseProvider) {
    return new VehicleDataStoreFactory_Factory(restApiProvider, repoDatabaseProvider);
  }

  // Static path for callers that already hold both instances; no provider is consulted.
  public static VehicleDataStoreFactory newInstance(RestApi restApi,
      RepositoryDatabase repoDatabase) {
    return new VehicleDataStoreFactory(restApi, repoDatabase);
  }
}
