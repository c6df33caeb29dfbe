/*
 * Supplies SharingDataStoreFactory instances to Dagger from a RestApi and a RepositoryDatabase,
 * each held as a provider. create and the constructor only record the providers. get resolves the
 * RestApi first and the database second and hands both to newInstance, which calls the
 * SharingDataStoreFactory constructor and returns a new object every time.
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
public final class SharingDataStoreFactory_Factory implements Factory<SharingDataStoreFactory> {
  private final Provider<RestApi> restApiProvider;

  // Resolved only inside get, so the database object is not requested until a
  // SharingDataStoreFactory is needed.
  private final Provider<RepositoryDatabase> repoDatabaseProvider;

  public SharingDataStoreFactory_Factory(Provider<RestApi> restApiProvider,
      Provider<RepositoryDatabase> repoDatabaseProvider) {
    this.restApiProvider = restApiProvider;
    this.repoDatabaseProvider = repoDatabaseProvider;
  }

  @Override
  public SharingDataStoreFactory get() {
    return newInstance(restApiProvider.get(), repoDatabaseProvider.get());
  }

  public static SharingDataStoreFactory_Factory create(Provider<RestApi> restApiProvider,
                                                       Provider<RepositoryDatabase> repoDatabaseProvider) {
    return new SharingDataStoreFactory_Factory(restApiProvider, repoDatabaseProvider);
  }

  public static SharingDataStoreFactory newInstance(RestApi restApi,
                                                    RepositoryDatabase repoDatabase) {
    return new SharingDataStoreFactory(restApi, repoDatabase);
  }
}
