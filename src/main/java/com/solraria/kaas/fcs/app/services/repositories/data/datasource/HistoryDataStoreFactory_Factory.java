/*
 * Supplies HistoryDataStoreFactory instances to Dagger from two dependencies: the RestApi from the
 * net package and the RepositoryDatabase from the cache package. The constructor and create keep
 * the providers unresolved. get resolves the RestApi first and the database second, then
 * newInstance passes both to the HistoryDataStoreFactory constructor. Each get produces a new
 * factory object, while sharing of the RestApi and the database depends on provider scope.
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
public final class HistoryDataStoreFactory_Factory implements Factory<HistoryDataStoreFactory> {
  private final Provider<RestApi> restApiProvider;

  private final Provider<RepositoryDatabase> repositoryDatabaseProvider;

  public HistoryDataStoreFactory_Factory(Provider<RestApi> restApiProvider,
                                         Provider<RepositoryDatabase> repositoryDatabaseProvider) {
    this.restApiProvider = restApiProvider;
    this.repositoryDatabaseProvider = repositoryDatabaseProvider;
  }

  @Override
  public HistoryDataStoreFactory get() {
    return newInstance(restApiProvider.get(), repositoryDatabaseProvider.get());
  }

  public static HistoryDataStoreFactory_Factory create(Provider<RestApi> restApiProvider,
                                                       Provider<RepositoryDatabase> repositoryDatabaseProvider) {
    return new HistoryDataStoreFactory_Factory(restApiProvider, repositoryDatabaseProvider);
  }

  // Parameter order, RestApi then database, matches the constructor it calls.
  public static HistoryDataStoreFactory newInstance(RestApi restApi,
                                                    RepositoryDatabase repositoryDatabase) {
    return new HistoryDataStoreFactory(restApi, repositoryDatabase);
  }
}
