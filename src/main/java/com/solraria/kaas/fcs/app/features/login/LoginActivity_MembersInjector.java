/*
 * Fills the Dagger-injected fields of a LoginActivity after the platform has constructed it,
 * because Dagger cannot call an activity's constructor. injectMembers draws one value from each of
 * the four providers. It writes the auth use case through BaseActivity_MembersInjector, since that
 * field belongs to the base activity. It then writes the three LoginActivity fields through the
 * static inject methods, each of which assigns exactly one field.
 */
package com.solraria.kaas.fcs.app.features.login;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

  /**
   * Typed AuthingNavigator, so the component must supply whatever is bound to that type.
   * RemoteActivity's injector asks for the separate AuthNavigator type instead.
   */
  private final Provider<AuthingNavigator> authNavigatorProvider;

  /**
   * Only stores the providers. No dependency is created until injectMembers calls get() on each
   * one.
   */
  public LoginActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider, Provider<AuthingNavigator> authNavigatorProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.authNavigatorProvider = authNavigatorProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<AuthUseCase> authUseCaseProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider, Provider<AuthingNavigator> authNavigatorProvider) {
    return new LoginActivity_MembersInjector(authUseCaseProvider, authenticationInterfaceProvider, viewModelFactoryProvider, authNavigatorProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The base-class field is written first, then the subclass fields in declaration order. If any
    // provider throws, injection stops there and every later field stays unset.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectAuthenticationInterface(instance, authenticationInterfaceProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAuthNavigator(instance, authNavigatorProvider.get());
  }

  /**
   * The annotation records which field this method writes. The plain assignment below requires the
   * field to be non-private and reachable from this package, so making it private breaks this
   * class.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.login.LoginActivity.authenticationInterface")
  public static void injectAuthenticationInterface(LoginActivity instance, AuthenticationInterface authenticationInterface) {
    instance.authenticationInterface = authenticationInterface;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.login.LoginActivity.viewModelFactory")
  public static void injectViewModelFactory(LoginActivity instance, FcsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.login.LoginActivity.authNavigator")
  public static void injectAuthNavigator(LoginActivity instance, AuthingNavigator authNavigator) {
    instance.authNavigator = authNavigator;
  }
}
