package com.solraria.kaas.fcs.app.features.profile;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Member injector implementation for ConfirmDeleteAccountActivity.
 */
public final class ConfirmDeleteAccountActivity_MembersInjector
        implements MembersInjector<ConfirmDeleteAccountActivity> {

    /**
     * The AuthUseCase provider.
     */
    private final Provider<AuthUseCase> authUseCaseProvider;

    /**
     * The AuthenticationInterface provider.
     */
    private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

    /**
     * The FcsViewModelFactory provider.
     */
    private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

    /**
     * This is the ConfirmDeleteAccountActivity_MembersInjector Constructor.
     *
     * @param authUseCaseProvider   AuthUseCase provider
     * @param authenticationInterfaceProvider AuthenticationInterface provider
     * @param viewModelFactoryProvider FcsViewModelFactory provider
     */
    public ConfirmDeleteAccountActivity_MembersInjector(
            final Provider<AuthUseCase> authUseCaseProvider,
            final Provider<AuthenticationInterface> authenticationInterfaceProvider,
            final Provider<FcsViewModelFactory> viewModelFactoryProvider
    ) {
        // Only the three providers are stored. None is called until injection, so constructing the
        // injector creates no dependency.
        this.authUseCaseProvider = authUseCaseProvider;
        this.authenticationInterfaceProvider = authenticationInterfaceProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Factory method.
     *
     * @param authUseCaseProvider   AuthUseCase provider
     * @param authenticationInterfaceProvider AuthenticationInterface provider
     * @param viewModelFactoryProvider FcsViewModelFactory provider
     * @return MembersInjector
     */
    public static MembersInjector<ConfirmDeleteAccountActivity> create(
            final Provider<AuthUseCase> authUseCaseProvider,
            final Provider<AuthenticationInterface> authenticationInterfaceProvider,
            final Provider<FcsViewModelFactory> viewModelFactoryProvider
    ) {
        return new ConfirmDeleteAccountActivity_MembersInjector(
                authUseCaseProvider, authenticationInterfaceProvider, viewModelFactoryProvider
        );
    }

    /**
     * Inject dependencies.
     *
     * @param instance           The ConfirmDeleteAccountActivity needed for dependencies injection
     */
    @Override
    public void injectMembers(final ConfirmDeleteAccountActivity instance) {
        // The order is the base-class AuthUseCase, then authenticationInterface, then
        // viewModelFactory. If a provider throws, the fields before it stay assigned and the ones
        // after it stay unset.
        BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
        injectAuthenticationInterface(instance, authenticationInterfaceProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Inject AuthenticationInterface.
     *
     * @param instance                The ConfirmDeleteAccountActivity needed for dependencies injection
     * @param authenticationInterface AuthenticationInterface
     */
    public static void injectAuthenticationInterface(
            final ConfirmDeleteAccountActivity instance,
            final AuthenticationInterface authenticationInterface
    ) {
        // The direct write needs authenticationInterface to be visible from this package. A null
        // interface is stored without a check.
        instance.authenticationInterface = authenticationInterface;
    }

    /**
     * Inject ViewModelFactory.
     *
     * @param instance           The ConfirmDeleteAccountActivity needed for dependencies injection
     * @param viewModelFactory FcsViewModelFactory
     */
    public static void injectViewModelFactory(
            final ConfirmDeleteAccountActivity instance,
            final FcsViewModelFactory viewModelFactory
    ) {
        // The same rule applies to viewModelFactory: the target must be visible from this package,
        // and there is no null check.
        instance.viewModelFactory = viewModelFactory;
    }

}
