/*
 * Dagger members injector for SelectDealershipActivity. injectMembers fills fields on an activity
 * that already exists. It first sets the AuthUseCase field declared by the base activity, through
 * that class's injector, and then this activity's FcsViewModelFactory field, taking one value from
 * each provider per call.
 */
package com.solraria.kaas.fcs.app.features.dealership;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SelectDealershipActivity_MembersInjector implements MembersInjector<SelectDealershipActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

  public SelectDealershipActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectDealershipActivity> create(Provider<AuthUseCase> authUseCaseProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    return new SelectDealershipActivity_MembersInjector(authUseCaseProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectDealershipActivity instance) {
    // The base-class field is set before the subclass field. Each call to provider.get can yield a
    // different instance, depending on how the provider is scoped.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.dealership.SelectDealershipActivity.viewModelFactory")
  public static void injectViewModelFactory(SelectDealershipActivity instance, FcsViewModelFactory viewModelFactory) {
    // Assigns the field directly, so viewModelFactory must be visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
