/*
 * Sets the fields of a ClaimOwnershipEndActivity from two providers. injectMembers passes the auth
 * use case to BaseActivity_MembersInjector, then writes the vehicle repository through
 * injectVehicleRepository, calling get() on each provider once. Unlike the other two activity
 * injectors here, it injects no view-model factory. create is a static form of the constructor.
 */
package com.solraria.kaas.fcs.app.features.buyer;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ClaimOwnershipEndActivity_MembersInjector implements MembersInjector<ClaimOwnershipEndActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  public ClaimOwnershipEndActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
  }

  public static MembersInjector<ClaimOwnershipEndActivity> create(
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider) {
    return new ClaimOwnershipEndActivity_MembersInjector(authUseCaseProvider, vehicleRepositoryProvider);
  }

  @Override
  public void injectMembers(ClaimOwnershipEndActivity instance) {
    // The field set through the base injector is filled first; the repository field follows.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectVehicleRepository(instance, vehicleRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must be accessible from this package; the annotation
   * gives its fully qualified name.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipEndActivity.vehicleRepository")
  public static void injectVehicleRepository(ClaimOwnershipEndActivity instance,
      VehicleRepository vehicleRepository) {
    instance.vehicleRepository = vehicleRepository;
  }
}
