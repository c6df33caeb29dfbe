/*
 * Creates SellViewModel for Dagger from an AuthenticationInterface provider and a
 * VehicleRepository provider. get() asks both providers on each call and passes the values to
 * newInstance, which invokes the constructor. create wraps the providers into a new factory.
 */
package com.solraria.kaas.fcs.app.features.seller;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SellViewModel_Factory implements Factory<SellViewModel> {
  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  public SellViewModel_Factory(Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<VehicleRepository> vehicleRepositoryProvider) {
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
  }

  @Override
  public SellViewModel get() {
    // A new SellViewModel results from every call. Whether the authentication interface and
    // repository are shared with other view models depends on their scoping in the graph.
    return newInstance(authenticationInterfaceProvider.get(), vehicleRepositoryProvider.get());
  }

  public static SellViewModel_Factory create(Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<VehicleRepository> vehicleRepositoryProvider) {
    return new SellViewModel_Factory(authenticationInterfaceProvider, vehicleRepositoryProvider);
  }

  public static SellViewModel newInstance(AuthenticationInterface authenticationInterface, VehicleRepository vehicleRepository) {
    return new SellViewModel(authenticationInterface, vehicleRepository);
  }
}
