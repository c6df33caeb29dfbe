/*
 * Creates LoginViewModel for Dagger from a single AuthingLoginUseCase provider. get() asks the
 * provider on every call and hands the result to newInstance, which calls the constructor. create
 * wraps a provider into a new factory.
 */
package com.solraria.kaas.fcs.app.features.login;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthingLoginUseCase> loginUseCaseProvider;

  public LoginViewModel_Factory(Provider<AuthingLoginUseCase> loginUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(loginUseCaseProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthingLoginUseCase> loginUseCaseProvider) {
    return new LoginViewModel_Factory(loginUseCaseProvider);
  }

  public static LoginViewModel newInstance(AuthingLoginUseCase loginUseCase) {
    return new LoginViewModel(loginUseCase);
  }
}
