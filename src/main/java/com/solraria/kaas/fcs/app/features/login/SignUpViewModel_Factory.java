/*
 * Produces SignUpViewModel instances for Dagger from an AuthenticationManager provider and an
 * AuthenticationInterface provider. get() queries both providers on every call and forwards the
 * results, in constructor order, to newInstance. create builds the factory from providers, and
 * newInstance builds the view model directly from ready objects.
 */
package com.solraria.kaas.fcs.app.features.login;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.business.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  public SignUpViewModel_Factory(Provider<AuthenticationManager> authenticationManagerProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
  }

  @Override
  public SignUpViewModel get() {
    // Each get() builds a new SignUpViewModel. Sharing one instance between sign-up screens relies
    // on the caller caching it, as the activityViewModels lookup in SignUpFirstScreenFragment does
    // per activity.
    return newInstance(authenticationManagerProvider.get(), authenticationInterfaceProvider.get());
  }

  public static SignUpViewModel_Factory create(Provider<AuthenticationManager> authenticationManagerProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    return new SignUpViewModel_Factory(authenticationManagerProvider, authenticationInterfaceProvider);
  }

  public static SignUpViewModel newInstance(AuthenticationManager authenticationManager, AuthenticationInterface authenticationInterface) {
    return new SignUpViewModel(authenticationManager, authenticationInterface);
  }
}
