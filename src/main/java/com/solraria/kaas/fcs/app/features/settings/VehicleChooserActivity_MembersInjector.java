/*
 * Dagger members injector that fills the injectable fields of a VehicleChooserActivity once the
 * activity exists. injectMembers takes one value from each of the three providers and writes it
 * straight into a field. The AuthUseCase goes through BaseActivity_MembersInjector, and the
 * repository and manager go through the static helpers here. The static helpers need no injector
 * instance and set exactly one field each.
 */
package com.solraria.kaas.fcs.app.features.settings;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VehicleChooserActivity_MembersInjector implements MembersInjector<VehicleChooserActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<VehicleManager> vehicleManagerProvider;

  public VehicleChooserActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<VehicleManager> vehicleManagerProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.vehicleManagerProvider = vehicleManagerProvider;
  }

  public static MembersInjector<VehicleChooserActivity> create(Provider<AuthUseCase> authUseCaseProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<VehicleManager> vehicleManagerProvider) {
    return new VehicleChooserActivity_MembersInjector(authUseCaseProvider, vehicleRepositoryProvider, vehicleManagerProvider);
  }

  @Override
  public void injectMembers(VehicleChooserActivity instance) {
    // The AuthUseCase field belongs to the base activity, so it is written through that class's
    // injector before the two fields this activity declares.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectVehicleRepository(instance, vehicleRepositoryProvider.get());
    injectVehicleManager(instance, vehicleManagerProvider.get());
  }

  /**
   * The field is assigned directly from this class, so vehicleRepository must stay accessible from
   * this package or the assignment stops compiling. The annotation records the full name of the
   * field being set.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.settings.VehicleChooserActivity.vehicleRepository")
  public static void injectVehicleRepository(VehicleChooserActivity instance, VehicleRepository vehicleRepository) {
    instance.vehicleRepository = vehicleRepository;
  }

  /**
   * vehicleManager has the same accessibility requirement as vehicleRepository.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.settings.VehicleChooserActivity.vehicleManager")
  public static void injectVehicleManager(VehicleChooserActivity instance, VehicleManager vehicleManager) {
    instance.vehicleManager = vehicleManager;
  }
}
