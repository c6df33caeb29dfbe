/*
 * Dagger members injector for VehicleSettingsActivity that assigns an AuthUseCase, a
 * VehicleRepository and a VehicleManager after the activity is created. injectMembers asks each
 * provider for a value in that order. The AuthUseCase goes into the inherited field through
 * BaseActivity_MembersInjector, and the other two go through the static helpers below, which write
 * the fields directly.
 */
package com.solraria.kaas.fcs.app.features.settings;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VehicleSettingsActivity_MembersInjector implements MembersInjector<VehicleSettingsActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<VehicleManager> vehicleManagerProvider;

  public VehicleSettingsActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<VehicleManager> vehicleManagerProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.vehicleManagerProvider = vehicleManagerProvider;
  }

  public static MembersInjector<VehicleSettingsActivity> create(Provider<AuthUseCase> authUseCaseProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<VehicleManager> vehicleManagerProvider) {
    return new VehicleSettingsActivity_MembersInjector(authUseCaseProvider, vehicleRepositoryProvider, vehicleManagerProvider);
  }

  @Override
  public void injectMembers(VehicleSettingsActivity instance) {
    // Values come from the providers at injection time. If a provider throws, injectMembers fails
    // after any earlier fields were already set.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectVehicleRepository(instance, vehicleRepositoryProvider.get());
    injectVehicleManager(instance, vehicleManagerProvider.get());
  }

  /**
   * Writes vehicleRepository directly, so that field must stay reachable from this package. The
   * annotation names the exact field being set.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.settings.VehicleSettingsActivity.vehicleRepository")
  public static void injectVehicleRepository(VehicleSettingsActivity instance, VehicleRepository vehicleRepository) {
    instance.vehicleRepository = vehicleRepository;
  }

  /**
   * The same direct write applies to vehicleManager, with the same visibility requirement.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.settings.VehicleSettingsActivity.vehicleManager")
  public static void injectVehicleManager(VehicleSettingsActivity instance, VehicleManager vehicleManager) {
    instance.vehicleManager = vehicleManager;
  }
}
