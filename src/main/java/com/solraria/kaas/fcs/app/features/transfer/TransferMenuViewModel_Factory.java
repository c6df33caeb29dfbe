/*
 * Dagger factory for TransferMenuViewModel that holds providers for a VehicleRepository, a
 * VehicleManager and the Application. Each get pulls all three values and passes them, in that
 * order, to newInstance, which calls the constructor. create and the constructor only store the
 * providers, so no dependency is resolved until get runs.
 */
package com.solraria.kaas.fcs.app.features.transfer;

import android.app.Application;

import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransferMenuViewModel_Factory implements Factory<TransferMenuViewModel> {
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<VehicleManager> vehicleManagerProvider;

  private final Provider<Application> applicationProvider;

  public TransferMenuViewModel_Factory(Provider<VehicleRepository> vehicleRepositoryProvider, Provider<VehicleManager> vehicleManagerProvider, Provider<Application> applicationProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.vehicleManagerProvider = vehicleManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TransferMenuViewModel get() {
    return newInstance(vehicleRepositoryProvider.get(), vehicleManagerProvider.get(), applicationProvider.get());
  }

  public static TransferMenuViewModel_Factory create(Provider<VehicleRepository> vehicleRepositoryProvider, Provider<VehicleManager> vehicleManagerProvider, Provider<Application> applicationProvider) {
    return new TransferMenuViewModel_Factory(vehicleRepositoryProvider, vehicleManagerProvider, applicationProvider);
  }

  /**
   * The argument order must match the view model's constructor: repository, then manager, then
   * Application. Callers that already hold the three objects can use this method without any
   * providers.
   */
  public static TransferMenuViewModel newInstance(VehicleRepository vehicleRepository, VehicleManager vehicleManager, Application application) {
    return new TransferMenuViewModel(vehicleRepository, vehicleManager, application);
  }
}
