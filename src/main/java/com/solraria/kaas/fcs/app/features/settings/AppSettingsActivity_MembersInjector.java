/*
 * Injects an AppSettingsActivity after the platform has created it. injectMembers reads three
 * providers in turn: it writes the auth use case through the base activity's injector, then the
 * view model factory and a VehicleManager into the activity's own fields. Each static inject
 * method writes one field and can be used alone.
 */
package com.solraria.kaas.fcs.app.features.settings;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AppSettingsActivity_MembersInjector implements MembersInjector<AppSettingsActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

  /**
   * The VehicleManager comes from the graph. RemoteViewModel_Factory requests the same type, so
   * whether settings and the remote view model share one instance depends on that binding's scope.
   */
  private final Provider<VehicleManager> vehicleManagerProvider;

  /**
   * Only stores the three providers. Values are fetched later, in injectMembers.
   */
  public AppSettingsActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider, Provider<VehicleManager> vehicleManagerProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.vehicleManagerProvider = vehicleManagerProvider;
  }

  public static MembersInjector<AppSettingsActivity> create(Provider<AuthUseCase> authUseCaseProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider, Provider<VehicleManager> vehicleManagerProvider) {
    return new AppSettingsActivity_MembersInjector(authUseCaseProvider, viewModelFactoryProvider, vehicleManagerProvider);
  }

  @Override
  public void injectMembers(AppSettingsActivity instance) {
    // Order is base field, then viewModelFactory, then vehicleManager. If a provider throws, the
    // fields after it stay unset.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectVehicleManager(instance, vehicleManagerProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.settings.AppSettingsActivity.viewModelFactory")
  public static void injectViewModelFactory(AppSettingsActivity instance, FcsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.settings.AppSettingsActivity.vehicleManager")
  public static void injectVehicleManager(AppSettingsActivity instance, VehicleManager vehicleManager) {
    instance.vehicleManager = vehicleManager;
  }
}
