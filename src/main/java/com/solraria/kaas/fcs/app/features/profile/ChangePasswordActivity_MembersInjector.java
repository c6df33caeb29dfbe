package com.solraria.kaas.fcs.app.features.profile;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Member injector implementation for ChangePasswordActivity.
 */
public final class ChangePasswordActivity_MembersInjector
        implements MembersInjector<ChangePasswordActivity> {

    /**
     * The AuthUseCase provider.
     */
    private final Provider<AuthUseCase> authUseCaseProvider;

    /**
     * The FcsViewModelFactory provider.
     */
    private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

    /**
     * This is the ChangePasswordActivity_MembersInjector Constructor.
     *
     * @param authUseCaseProvider      AuthUseCase provider
     * @param viewModelFactoryProvider FcsViewModelFactory provider
     */
    public ChangePasswordActivity_MembersInjector(
            final Provider<AuthUseCase> authUseCaseProvider,
            final Provider<FcsViewModelFactory> viewModelFactoryProvider
    ) {
        // Providers are stored, not resolved. An AuthUseCase or FcsViewModelFactory is obtained
        // only when an activity is injected.
        this.authUseCaseProvider = authUseCaseProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Factory method.
     *
     * @param authUseCaseProvider      AuthUseCase provider
     * @param viewModelFactoryProvider FcsViewModelFactory provider
     * @return MembersInjector
     */
    public static MembersInjector<ChangePasswordActivity> create(
            final Provider<AuthUseCase> authUseCaseProvider,
            final Provider<FcsViewModelFactory> viewModelFactoryProvider
    ) {
        return new ChangePasswordActivity_MembersInjector(
                authUseCaseProvider, viewModelFactoryProvider
        );
    }

    /**
     * Inject dependencies.
     *
     * @param instance The ChangePasswordActivity needed for dependencies injection
     */
    @Override
    public void injectMembers(final ChangePasswordActivity instance) {
        // Base-class members are injected before the subclass's own. Because get() runs on every
        // call, one injector can serve any number of activity instances.
        BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Inject ViewModelFactory.
     *
     * @param instance         The ChangePasswordActivity needed for dependencies injection
     * @param viewModelFactory FcsViewModelFactory
     */
    public static void injectViewModelFactory(
            final ChangePasswordActivity instance,
            final FcsViewModelFactory viewModelFactory
    ) {
        // This is static so a caller can set this one field without a full injector. The field
        // must stay reachable from this package, and a null factory is assigned as is.
        instance.viewModelFactory = viewModelFactory;
    }

}
