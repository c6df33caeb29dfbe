/*
 * Creates ClaimOwnershipConfirmationViewModel objects from a VehicleRepository and an
 * AuthenticationInterface. get() takes one value from each provider and passes both to
 * newInstance, so every get() call constructs a new view model. create wraps the two providers in
 * a factory, and newInstance can be called directly with values already in hand.
 */
package com.solraria.kaas.fcs.app.features.buyer;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClaimOwnershipConfirmationViewModel_Factory implements Factory<ClaimOwnershipConfirmationViewModel> {
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  public ClaimOwnershipConfirmationViewModel_Factory(
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
  }

  @Override
  public ClaimOwnershipConfirmationViewModel get() {
    // Values go to newInstance in constructor order: repository first, then authentication
    // interface.
    return newInstance(vehicleRepositoryProvider.get(), authenticationInterfaceProvider.get());
  }

  public static ClaimOwnershipConfirmationViewModel_Factory create(
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    return new ClaimOwnershipConfirmationViewModel_Factory(vehicleRepositoryProvider, authenticationInterfaceProvider);
  }

  /**
   * Skips the providers entirely and simply calls the view model's constructor with the given
   * values.
   */
  public static ClaimOwnershipConfirmationViewModel newInstance(VehicleRepository vehicleRepository,
      AuthenticationInterface authenticationInterface) {
    return new ClaimOwnershipConfirmationViewModel(vehicleRepository, authenticationInterface);
  }
}
