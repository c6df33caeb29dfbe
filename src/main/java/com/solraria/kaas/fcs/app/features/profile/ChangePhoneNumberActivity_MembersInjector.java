/*
 * Fills the injectable fields of a ChangePhoneNumberActivity. injectMembers takes one AuthUseCase
 * and one FcsViewModelFactory from the providers stored at construction and passes them to static
 * setters, starting with the base-activity setter. Both create and injectFcsViewModelFactory are
 * static, so they can be used without an injector instance.
 */
package com.solraria.kaas.fcs.app.features.profile;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePhoneNumberActivity_MembersInjector implements MembersInjector<ChangePhoneNumberActivity> {
    private final Provider<AuthUseCase> authUseCaseProvider;

    private final Provider<FcsViewModelFactory> fcsViewModelFactoryProvider;

    public ChangePhoneNumberActivity_MembersInjector(
            Provider<AuthUseCase> authUseCaseProvider,
            Provider<FcsViewModelFactory> fcsViewModelFactoryProvider
    ) {
        this.authUseCaseProvider = authUseCaseProvider;
        this.fcsViewModelFactoryProvider = fcsViewModelFactoryProvider;
    }

    public static MembersInjector<ChangePhoneNumberActivity> create(
            Provider<AuthUseCase> authUseCaseProvider,
            Provider<FcsViewModelFactory> fcsViewModelFactoryProvider
    ) {
        return new ChangePhoneNumberActivity_MembersInjector(authUseCaseProvider, fcsViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ChangePhoneNumberActivity instance) {
        // The base-class field is set before the subclass field, and each get() asks its provider
        // again on every injection.
        BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
        injectFcsViewModelFactory(instance, fcsViewModelFactoryProvider.get());
    }

    public static void injectFcsViewModelFactory(
            ChangePhoneNumberActivity instance, FcsViewModelFactory fcsViewModelFactory) {
        // Assigns the field directly, which needs package-visible access, and overwrites any
        // earlier value.
        instance.fcsViewModelFactory = fcsViewModelFactory;
    }
}
