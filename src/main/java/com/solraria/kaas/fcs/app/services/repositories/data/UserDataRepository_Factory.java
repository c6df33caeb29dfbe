/*
 * Supplies UserDataRepository instances to Dagger from one CloudUserDataStore provider. create
 * keeps the provider and get resolves it only when called, after which newInstance runs the
 * repository constructor with the store.
 */
package com.solraria.kaas.fcs.app.services.repositories.data;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudUserDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserDataRepository_Factory implements Factory<UserDataRepository> {
  private final Provider<CloudUserDataStore> cloudUserDataStoreProvider;

  public UserDataRepository_Factory(Provider<CloudUserDataStore> cloudUserDataStoreProvider) {
    this.cloudUserDataStoreProvider = cloudUserDataStoreProvider;
  }

  @Override
  public UserDataRepository get() {
    // Builds a new repository per call; the store may or may not be shared, according to the
    // provider's scope.
    return newInstance(cloudUserDataStoreProvider.get());
  }

  public static UserDataRepository_Factory create(
      Provider<CloudUserDataStore> cloudUserDataStoreProvider) {
    return new UserDataRepository_Factory(cloudUserDataStoreProvider);
  }

  public static UserDataRepository newInstance(CloudUserDataStore cloudUserDataStore) {
    return new UserDataRepository(cloudUserDataStore);
  }
}
