package com.solraria.kaas.fcs.app.features.profile;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Member injector implementation for ConfirmationCodeActivity.
 */
public final class ConfirmationCodeActivity_MembersInjector
        implements MembersInjector<ConfirmationCodeActivity> {

    /**
     * The AuthUseCase provider.
     */
    private final Provider<AuthUseCase> authUseCaseProvider;

    /**
     * The FcsViewModelFactory provider.
     */
    private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

    /**
     * This is the ConfirmationCodeActivity_MembersInjector Constructor.
     *
     * @param authUseCaseProvider   AuthUseCase provider
     * @param viewModelFactoryProvider FcsViewModelFactory provider
     */
    public ConfirmationCodeActivity_MembersInjector(
            final Provider<AuthUseCase> authUseCaseProvider,
            final Provider<FcsViewModelFactory> viewModelFactoryProvider
    ) {
        // Providers are kept unresolved, so the AuthUseCase and the view model factory are fetched
        // per injection, not per injector.
        this.authUseCaseProvider = authUseCaseProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Factory method.
     *
     * @param authUseCaseProvider   AuthUseCase provider
     * @param viewModelFactoryProvider FcsViewModelFactory provider
     * @return MembersInjector
     */
    public static MembersInjector<ConfirmationCodeActivity> create(
            final Provider<AuthUseCase> authUseCaseProvider,
            final Provider<FcsViewModelFactory> viewModelFactoryProvider
    ) {
        return new ConfirmationCodeActivity_MembersInjector(authUseCaseProvider, viewModelFactoryProvider);
    }

    /**
     * Inject dependencies.
     *
     * @param instance The ConfirmationCodeActivity needed for dependencies injection
     */
    @Override
    public void injectMembers(final ConfirmationCodeActivity instance) {
        // The base activity's AuthUseCase is set before this activity's own field, following the
        // class hierarchy. A fresh get() is made for every instance injected.
        BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Inject ViewModelFactory.
     *
     * @param instance           The ConfirmationCodeActivity needed for dependencies injection
     * @param viewModelFactory FcsViewModelFactory
     */
    public static void injectViewModelFactory(
            final ConfirmationCodeActivity instance,
            final FcsViewModelFactory viewModelFactory
    ) {
        // Static so it can be called on its own. The field must be reachable from this package,
        // and a null value is assigned unchecked.
        instance.viewModelFactory = viewModelFactory;
    }

}
