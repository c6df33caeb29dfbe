/*
 * Sets the injectable fields of a ClaimOwnershipActivity from three Dagger providers.
 * injectMembers first sets the auth use case through BaseActivity_MembersInjector, then the
 * vehicle repository, then the view-model factory. It calls get() once on each provider per call.
 * The static inject methods each write one field and can also be used on their own; create is a
 * static shortcut for the constructor.
 */
package com.solraria.kaas.fcs.app.features.buyer;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ClaimOwnershipActivity_MembersInjector implements MembersInjector<ClaimOwnershipActivity> {
  /**
   * Feeds a field set through BaseActivity_MembersInjector rather than through a method of this
   * class.
   */
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

  public ClaimOwnershipActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ClaimOwnershipActivity> create(
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    return new ClaimOwnershipActivity_MembersInjector(authUseCaseProvider, vehicleRepositoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ClaimOwnershipActivity instance) {
    // The field set through the base injector is filled before this activity's own two fields.
    // Each provider's get() runs here once per injectMembers call.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectVehicleRepository(instance, vehicleRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation names the field this method writes. Because the assignment is direct, that
   * field must be accessible from this package.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipActivity.vehicleRepository")
  public static void injectVehicleRepository(ClaimOwnershipActivity instance,
      VehicleRepository vehicleRepository) {
    instance.vehicleRepository = vehicleRepository;
  }

  /**
   * Overwrites whatever viewModelFactory held before, with no null check on the argument.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipActivity.viewModelFactory")
  public static void injectViewModelFactory(ClaimOwnershipActivity instance,
      FcsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
