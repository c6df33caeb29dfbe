/*
 * Supplies SessionDataRepository instances to Dagger from a single CloudSessionDataStore provider.
 * create only wraps the provider. Each get resolves it and passes the store to newInstance, which
 * invokes the repository constructor, so every call yields a distinct repository.
 */
package com.solraria.kaas.fcs.app.services.repositories.data;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudSessionDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionDataRepository_Factory implements Factory<SessionDataRepository> {
  private final Provider<CloudSessionDataStore> cloudSessionDataStoreProvider;

  public SessionDataRepository_Factory(
      Provider<CloudSessionDataStore> cloudSessionDataStoreProvider) {
    this.cloudSessionDataStoreProvider = cloudSessionDataStoreProvider;
  }

  @Override
  public SessionDataRepository get() {
    return newInstance(cloudSessionDataStoreProvider.get());
  }

  public static SessionDataRepository_Factory create(
      Provider<CloudSessionDataStore> cloudSessionDataStoreProvider) {
    return new SessionDataRepository_Factory(cloudSessionDataStoreProvider);
  }

  // Static entry point that bypasses the provider, for callers that already have a store.
  public static SessionDataRepository newInstance(CloudSessionDataStore cloudSessionDataStore) {
    return new SessionDataRepository(cloudSessionDataStore);
  }
}
