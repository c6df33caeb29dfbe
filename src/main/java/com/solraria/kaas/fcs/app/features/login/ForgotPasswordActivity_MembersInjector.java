/*
 * Dagger members injector for ForgotPasswordActivity. injectMembers sets the base activity's
 * AuthUseCase field through BaseActivity_MembersInjector and then the activity's own
 * FcsViewModelFactory field. It takes one value from each provider per call. create builds the
 * injector from the two providers.
 */
package com.solraria.kaas.fcs.app.features.login;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

  public ForgotPasswordActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(Provider<AuthUseCase> authUseCaseProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    return new ForgotPasswordActivity_MembersInjector(authUseCaseProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // The inherited field is set first, so both fields are filled by the time the subclass field
    // is assigned.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.login.ForgotPasswordActivity.viewModelFactory")
  public static void injectViewModelFactory(ForgotPasswordActivity instance, FcsViewModelFactory viewModelFactory) {
    // Direct assignment, so viewModelFactory must be non-private and visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
