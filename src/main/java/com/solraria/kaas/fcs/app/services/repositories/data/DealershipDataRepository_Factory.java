/*
 * Supplies DealershipDataRepository instances to Dagger from one CloudDealershipDataStore
 * dependency. The object graph gets the factory through create, which keeps only a Provider. Each
 * get call resolves that provider and hands the store to newInstance, which calls the repository
 * constructor.
 */
package com.solraria.kaas.fcs.app.services.repositories.data;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudDealershipDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DealershipDataRepository_Factory implements Factory<DealershipDataRepository> {
  private final Provider<CloudDealershipDataStore> cloudDealershipDataStoreProvider;

  public DealershipDataRepository_Factory(
      Provider<CloudDealershipDataStore> cloudDealershipDataStoreProvider) {
    this.cloudDealershipDataStoreProvider = cloudDealershipDataStoreProvider;
  }

  @Override
  public DealershipDataRepository get() {
    // Each call builds a new repository; whether repositories share one store depends on how the
    // provider is scoped.
    return newInstance(cloudDealershipDataStoreProvider.get());
  }

  public static DealershipDataRepository_Factory create(
      Provider<CloudDealershipDataStore> cloudDealershipDataStoreProvider) {
    return new DealershipDataRepository_Factory(cloudDealershipDataStoreProvider);
  }

  public static DealershipDataRepository newInstance(
      CloudDealershipDataStore cloudDealershipDataStore) {
    return new DealershipDataRepository(cloudDealershipDataStore);
  }
}
