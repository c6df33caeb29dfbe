/*
 * Dagger members injector that supplies a TransferMenuActivity with an AuthUseCase, an
 * AuthenticationInterface and an FcsViewModelFactory. injectMembers reads the three providers in
 * that order. The first value goes into the inherited field through BaseActivity_MembersInjector.
 * The other two go into this activity's own fields through the static helpers below, which can
 * also be called on their own to set a single field.
 */
package com.solraria.kaas.fcs.app.features.transfer;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TransferMenuActivity_MembersInjector implements MembersInjector<TransferMenuActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

  public TransferMenuActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TransferMenuActivity> create(Provider<AuthUseCase> authUseCaseProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    return new TransferMenuActivity_MembersInjector(authUseCaseProvider, authenticationInterfaceProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TransferMenuActivity instance) {
    // Providers are called at injection time, not when this injector is constructed. A provider
    // that fails therefore throws from injectMembers, and fields set before it keep their new
    // values.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectAuthenticationInterface(instance, authenticationInterfaceProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so authenticationInterface must not become private or move out of
   * this package, or this assignment stops compiling.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.transfer.TransferMenuActivity.authenticationInterface")
  public static void injectAuthenticationInterface(TransferMenuActivity instance, AuthenticationInterface authenticationInterface) {
    instance.authenticationInterface = authenticationInterface;
  }

  /**
   * viewModelFactory gets the same direct write, with the same visibility requirement.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.transfer.TransferMenuActivity.viewModelFactory")
  public static void injectViewModelFactory(TransferMenuActivity instance, FcsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
