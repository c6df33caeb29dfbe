/*
 * Builds ForgotPasswordViewModel instances for Dagger. The factory keeps one Provider for each
 * constructor argument. Each get() pulls a value from both providers and passes them, in
 * constructor order, to newInstance, which calls the constructor directly. The static create wraps
 * providers into a new factory, and newInstance builds the view model from objects already in
 * hand.
 */
package com.solraria.kaas.fcs.app.features.login;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.business.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  public ForgotPasswordViewModel_Factory(Provider<AuthenticationManager> authenticationManagerProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Both providers are queried on every call. Whether the manager and interface are shared or
    // fresh each time depends on how their bindings are scoped in the graph. Each get() also
    // returns a new view model.
    return newInstance(authenticationManagerProvider.get(), authenticationInterfaceProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(Provider<AuthenticationManager> authenticationManagerProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    return new ForgotPasswordViewModel_Factory(authenticationManagerProvider, authenticationInterfaceProvider);
  }

  public static ForgotPasswordViewModel newInstance(AuthenticationManager authenticationManager, AuthenticationInterface authenticationInterface) {
    return new ForgotPasswordViewModel(authenticationManager, authenticationInterface);
  }
}
