/*
 * Supplies HistoryDataRepository instances to Dagger, wiring a cloud history store, a local
 * history store and the AndroidX WorkManager into one repository. The constructor and create only
 * keep the three providers, so no dependency is resolved until get runs. get then resolves all
 * three and forwards them to newInstance, which calls the repository constructor.
 */
package com.solraria.kaas.fcs.app.services.repositories.data;

import androidx.work.WorkManager;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudHistoryDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalHistoryDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HistoryDataRepository_Factory implements Factory<HistoryDataRepository> {
  private final Provider<CloudHistoryDataStore> cloudHistoryDataStoreProvider;

  private final Provider<LocalHistoryDataStore> localHistoryDataStoreProvider;

  private final Provider<WorkManager> workManagerProvider;

  public HistoryDataRepository_Factory(
      Provider<CloudHistoryDataStore> cloudHistoryDataStoreProvider,
      Provider<LocalHistoryDataStore> localHistoryDataStoreProvider,
      Provider<WorkManager> workManagerProvider) {
    this.cloudHistoryDataStoreProvider = cloudHistoryDataStoreProvider;
    this.localHistoryDataStoreProvider = localHistoryDataStoreProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public HistoryDataRepository get() {
    // Providers are resolved in argument order (cloud, local, then WorkManager), so if an earlier
    // one throws, the later ones are never asked. The repository is new on every call.
    return newInstance(cloudHistoryDataStoreProvider.get(), localHistoryDataStoreProvider.get(), workManagerProvider.get());
  }

  public static HistoryDataRepository_Factory create(
      Provider<CloudHistoryDataStore> cloudHistoryDataStoreProvider,
      Provider<LocalHistoryDataStore> localHistoryDataStoreProvider,
      Provider<WorkManager> workManagerProvider) {
    return new HistoryDataRepository_Factory(cloudHistoryDataStoreProvider, localHistoryDataStoreProvider, workManagerProvider);
  }

  // Skips the providers entirely, so a caller that already holds the three objects can build a
  // repository without a factory instance.
  public static HistoryDataRepository newInstance(CloudHistoryDataStore cloudHistoryDataStore,
      LocalHistoryDataStore localHistoryDataStore, WorkManager workManager) {
    return new HistoryDataRepository(cloudHistoryDataStore, localHistoryDataStore, workManager);
  }
}
