/*
 * Creates SellConfirmationViewModel for Dagger from a VehicleRepository provider and an
 * AuthenticationInterface provider. get() fetches both on every call and forwards them to
 * newInstance, which calls the constructor. create builds a factory from providers, and
 * newInstance builds the view model from ready objects.
 */
package com.solraria.kaas.fcs.app.features.seller;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SellConfirmationViewModel_Factory implements Factory<SellConfirmationViewModel> {
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  public SellConfirmationViewModel_Factory(Provider<VehicleRepository> vehicleRepositoryProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
  }

  @Override
  public SellConfirmationViewModel get() {
    // The repository comes first and the authentication interface second, the reverse of
    // SellViewModel_Factory. Each order must match its own view model's constructor.
    return newInstance(vehicleRepositoryProvider.get(), authenticationInterfaceProvider.get());
  }

  public static SellConfirmationViewModel_Factory create(Provider<VehicleRepository> vehicleRepositoryProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    return new SellConfirmationViewModel_Factory(vehicleRepositoryProvider, authenticationInterfaceProvider);
  }

  public static SellConfirmationViewModel newInstance(VehicleRepository vehicleRepository, AuthenticationInterface authenticationInterface) {
    return new SellConfirmationViewModel(vehicleRepository, authenticationInterface);
  }
}
