/*
 * Dagger factory that builds AppSettingsViewModel from an AuthenticationInterface and a
 * SharingRepository. The constructor and create only store the two providers. Every get call pulls
 * one value from each provider, in that order, and hands both to newInstance, which calls the view
 * model's constructor directly.
 */
package com.solraria.kaas.fcs.app.features.settings;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettingsViewModel_Factory implements Factory<AppSettingsViewModel> {
  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  private final Provider<SharingRepository> sharingRepositoryProvider;

  public AppSettingsViewModel_Factory(Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<SharingRepository> sharingRepositoryProvider) {
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    this.sharingRepositoryProvider = sharingRepositoryProvider;
  }

  @Override
  public AppSettingsViewModel get() {
    // The providers are queried on every call, so each get yields a new view model. Whether the
    // two dependencies are shared instances depends on how their providers are scoped.
    return newInstance(authenticationInterfaceProvider.get(), sharingRepositoryProvider.get());
  }

  public static AppSettingsViewModel_Factory create(Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<SharingRepository> sharingRepositoryProvider) {
    return new AppSettingsViewModel_Factory(authenticationInterfaceProvider, sharingRepositoryProvider);
  }

  public static AppSettingsViewModel newInstance(AuthenticationInterface authenticationInterface, SharingRepository sharingRepository) {
    return new AppSettingsViewModel(authenticationInterface, sharingRepository);
  }
}
