/*
 * Supplies SharingDataRepository instances to Dagger, combining cloud and local sharing stores
 * with a VehicleManager. The factory holds three providers, set once by create or the constructor,
 * and never resolves them before get. Each get resolves the cloud store, the local store and the
 * vehicle manager in that order. It passes them to newInstance, which calls the repository
 * constructor and returns a new object.
 */
package com.solraria.kaas.fcs.app.services.repositories.data;

import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudSharingDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalSharingDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharingDataRepository_Factory implements Factory<SharingDataRepository> {
  private final Provider<CloudSharingDataStore> cloudSharingDataStoreProvider;

  private final Provider<LocalSharingDataStore> localSharingDataStoreProvider;

  // Unlike the two store dependencies, this one comes from the business.vehicle package rather
  // than the datasource package.
  private final Provider<VehicleManager> vehicleManagerProvider;

  public SharingDataRepository_Factory(
      Provider<CloudSharingDataStore> cloudSharingDataStoreProvider,
      Provider<LocalSharingDataStore> localSharingDataStoreProvider,
      Provider<VehicleManager> vehicleManagerProvider) {
    this.cloudSharingDataStoreProvider = cloudSharingDataStoreProvider;
    this.localSharingDataStoreProvider = localSharingDataStoreProvider;
    this.vehicleManagerProvider = vehicleManagerProvider;
  }

  @Override
  public SharingDataRepository get() {
    // Provider scope decides whether repeated calls share the same stores and manager; the
    // repository itself is fresh on each call.
    return newInstance(cloudSharingDataStoreProvider.get(), localSharingDataStoreProvider.get(), vehicleManagerProvider.get());
  }

  public static SharingDataRepository_Factory create(
      Provider<CloudSharingDataStore> cloudSharingDataStoreProvider,
      Provider<LocalSharingDataStore> localSharingDataStoreProvider,
      Provider<VehicleManager> vehicleManagerProvider) {
    return new SharingDataRepository_Factory(cloudSharingDataStoreProvider, localSharingDataStoreProvider, vehicleManagerProvider);
  }

  public static SharingDataRepository newInstance(CloudSharingDataStore cloudSharingDataStore,
      LocalSharingDataStore localSharingDataStore, VehicleManager vehicleManager) {
    return new SharingDataRepository(cloudSharingDataStore, localSharingDataStore, vehicleManager);
  }
}
