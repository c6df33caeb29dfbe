/*
 * Dagger members injector for DriverDetailActivity. injectMembers first sets the AuthUseCase field
 * inherited from the base activity, then the activity's vehicle, sharing and user repositories. It
 * resolves one value from each of the four providers per call and assigns each one directly to its
 * field.
 */
package com.solraria.kaas.fcs.app.features.drivers.detail;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository;
import com.solraria.kaas.fcs.app.services.repositories.UserRepository;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DriverDetailActivity_MembersInjector implements MembersInjector<DriverDetailActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<SharingRepository> sharingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Only providers are stored, so each injection can pull a separate value, depending on how each
   * provider is scoped.
   */
  public DriverDetailActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<SharingRepository> sharingRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.sharingRepositoryProvider = sharingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<DriverDetailActivity> create(Provider<AuthUseCase> authUseCaseProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<SharingRepository> sharingRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
    return new DriverDetailActivity_MembersInjector(authUseCaseProvider, vehicleRepositoryProvider, sharingRepositoryProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(DriverDetailActivity instance) {
    // The base-class field is filled through BaseActivity_MembersInjector, so that field's access
    // rules stay with the base class.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectVehicleRepository(instance, vehicleRepositoryProvider.get());
    injectSharingRepository(instance, sharingRepositoryProvider.get());
    // All four assignments complete before injectMembers returns. Code in the activity that uses
    // these repositories should run only after injection.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.drivers.detail.DriverDetailActivity.vehicleRepository")
  public static void injectVehicleRepository(DriverDetailActivity instance, VehicleRepository vehicleRepository) {
    // The static form lets a caller set vehicleRepository alone, for example with a replacement
    // value, without touching the other fields.
    instance.vehicleRepository = vehicleRepository;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.drivers.detail.DriverDetailActivity.sharingRepository")
  public static void injectSharingRepository(DriverDetailActivity instance, SharingRepository sharingRepository) {
    instance.sharingRepository = sharingRepository;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.drivers.detail.DriverDetailActivity.userRepository")
  public static void injectUserRepository(DriverDetailActivity instance, UserRepository userRepository) {
    // Writes the field directly, so userRepository must be visible from this package.
    instance.userRepository = userRepository;
  }
}
