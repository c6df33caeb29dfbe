/*
 * Supplies VehicleDataRepository instances to Dagger, joining a cloud vehicle store, a local
 * vehicle store and the AndroidX WorkManager. create only stores the three providers, so none of
 * the dependencies is built while the factory is being set up. get resolves them at request time
 * and passes them to newInstance, which calls the repository constructor and yields a new
 * repository on each call.
 */
package com.solraria.kaas.fcs.app.services.repositories.data;

import androidx.work.WorkManager;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudVehicleDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalVehicleDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleDataRepository_Factory implements Factory<VehicleDataRepository> {
  private final Provider<CloudVehicleDataStore> cloudVehicleDataStoreProvider;

  private final Provider<LocalVehicleDataStore> localVehicleDataStoreProvider;

  private final Provider<WorkManager> workManagerProvider;

  public VehicleDataRepository_Factory(
      Provider<CloudVehicleDataStore> cloudVehicleDataStoreProvider,
      Provider<LocalVehicleDataStore> localVehicleDataStoreProvider,
      Provider<WorkManager> workManagerProvider) {
    this.cloudVehicleDataStoreProvider = cloudVehicleDataStoreProvider;
    this.localVehicleDataStoreProvider = localVehicleDataStoreProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public VehicleDataRepository get() {
    // Resolution order is cloud, local, then WorkManager; if an earlier provider throws, the later
    // ones are never asked.
    return newInstance(cloudVehicleDataStoreProvider.get(), localVehicleDataStoreProvider.get(), workManagerProvider.get());
  }

  public static VehicleDataRepository_Factory create(
      Provider<CloudVehicleDataStore> cloudVehicleDataStoreProvider,
      Provider<LocalVehicleDataStore> localVehicleDataStoreProvider,
      Provider<WorkManager> workManagerProvider) {
    return new VehicleDataRepository_Factory(cloudVehicleDataStoreProvider, localVehicleDataStoreProvider, workManagerProvider);
  }

  // Takes ready instances instead of providers, so no lookup happens here.
  public static VehicleDataRepository newInstance(CloudVehicleDataStore cloudVehicleDataStore,
      LocalVehicleDataStore localVehicleDataStore, WorkManager workManager) {
    return new VehicleDataRepository(cloudVehicleDataStore, localVehicleDataStore, workManager);
  }
}
