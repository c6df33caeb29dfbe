/*
 * Sets the two injectable fields of a ClaimOwnershipConfirmationActivity. injectMembers pulls one
 * auth use case and one view-model factory from its providers. It passes the first to
 * BaseActivity_MembersInjector and writes the second itself. create builds the same injector as
 * the constructor.
 */
package com.solraria.kaas.fcs.app.features.buyer;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ClaimOwnershipConfirmationActivity_MembersInjector implements MembersInjector<ClaimOwnershipConfirmationActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  /**
   * Unlike the ClaimOwnershipActivity injector, this one has no vehicle repository provider; only
   * the auth use case and view-model factory are injected.
   */
  private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

  public ClaimOwnershipConfirmationActivity_MembersInjector(
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ClaimOwnershipConfirmationActivity> create(
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<FcsViewModelFactory> viewModelFactoryProvider) {
    return new ClaimOwnershipConfirmationActivity_MembersInjector(authUseCaseProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ClaimOwnershipConfirmationActivity instance) {
    // The auth use case is set through the base injector before the activity's own field, with one
    // get() per provider per call.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible to this package; the annotation records its
   * fully qualified name.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipConfirmationActivity.viewModelFactory")
  public static void injectViewModelFactory(ClaimOwnershipConfirmationActivity instance,
      FcsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
