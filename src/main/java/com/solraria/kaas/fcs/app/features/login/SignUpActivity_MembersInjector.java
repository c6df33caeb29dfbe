/*
 * Sets the injected fields of a SignUpActivity once the platform has created it. injectMembers
 * takes one value from each of its two providers. It writes the auth use case through the base
 * activity's injector, then writes the view model factory into SignUpActivity's own field. The
 * static injectViewModelFactory can write that single field on its own.
 */
package com.solraria.kaas.fcs.app.features.login;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

  public SignUpActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SignUpActivity> create(Provider<AuthUseCase> authUseCaseProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    return new SignUpActivity_MembersInjector(authUseCaseProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    // Until this line runs, SignUpActivity.viewModelFactory keeps its default value, so code that
    // reads it must run after injectMembers returns.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.login.SignUpActivity.viewModelFactory")
  public static void injectViewModelFactory(SignUpActivity instance, FcsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
