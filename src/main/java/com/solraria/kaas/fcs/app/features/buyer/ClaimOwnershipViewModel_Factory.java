/*
 * Produces ClaimOwnershipViewModel objects from a VehicleRepository and an
 * AuthenticationInterface. get() takes a value from each provider and hands both to newInstance,
 * which always calls the constructor, so each get() returns a new view model. create builds the
 * factory from the two providers.
 */
package com.solraria.kaas.fcs.app.features.buyer;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClaimOwnershipViewModel_Factory implements Factory<ClaimOwnershipViewModel> {
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  public ClaimOwnershipViewModel_Factory(Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
  }

  @Override
  public ClaimOwnershipViewModel get() {
    // The repository is passed first and the authentication interface second, matching the
    // constructor's parameter order.
    return newInstance(vehicleRepositoryProvider.get(), authenticationInterfaceProvider.get());
  }

  public static ClaimOwnershipViewModel_Factory create(
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    return new ClaimOwnershipViewModel_Factory(vehicleRepositoryProvider, authenticationInterfaceProvider);
  }

  /**
   * Can be used without providers when both dependencies are already available.
   */
  public static ClaimOwnershipViewModel newInstance(VehicleRepository vehicleRepository,
      AuthenticationInterface authenticationInterface) {
    return new ClaimOwnershipViewModel(vehicleRepository, authenticationInterface);
  }
}
