/*
 * Gives a BaseActivity its AuthUseCase. injectMembers takes one from the held Dagger Provider and
 * passes it to the static injectAuthUseCase, which assigns the activity's field.
 */
package com.solraria.kaas.fcs.app.core.ui.activities;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  public BaseActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<AuthUseCase> authUseCaseProvider) {
    return new BaseActivity_MembersInjector(authUseCaseProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectAuthUseCase(instance, authUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity.authUseCase")
  public static void injectAuthUseCase(BaseActivity instance, AuthUseCase authUseCase) {
    // A plain assignment into the instance, so authUseCase must remain non-private. Whatever the
    // provider returns is stored as is, including null.
    instance.authUseCase = authUseCase;
  }
}
