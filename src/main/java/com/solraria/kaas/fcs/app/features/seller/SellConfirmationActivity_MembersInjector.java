/*
 * Completes injection of a SellConfirmationActivity once it exists. The two providers are stored
 * by the constructor and read only inside injectMembers. That method writes the auth use case
 * through BaseActivity_MembersInjector and the view model factory through the static
 * injectViewModelFactory, which assigns that one field.
 */
package com.solraria.kaas.fcs.app.features.seller;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SellConfirmationActivity_MembersInjector implements MembersInjector<SellConfirmationActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

  public SellConfirmationActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SellConfirmationActivity> create(Provider<AuthUseCase> authUseCaseProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    return new SellConfirmationActivity_MembersInjector(authUseCaseProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SellConfirmationActivity instance) {
    // Each injection asks the provider again, so whether two confirmation screens share one
    // AuthUseCase depends on the binding's scope.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    // Written after the base field. Code in the activity that reads viewModelFactory must run
    // after injectMembers has returned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.seller.SellConfirmationActivity.viewModelFactory")
  public static void injectViewModelFactory(SellConfirmationActivity instance, FcsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
