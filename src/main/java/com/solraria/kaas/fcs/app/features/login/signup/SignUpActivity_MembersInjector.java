package com.solraria.kaas.fcs.app.features.login.signup;

import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Member injector implementation for SignUpActivity.
 */
public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {

    /**
     * The AuthUseCase provider.
     */
    private final Provider<AuthUseCase> authUseCaseProvider;

    /**
     * The FcsViewModelFactory provider.
     */
    private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

    /**
     * This is the SignUpActivity_MembersInjector Constructor.
     *
     * @param authUseCaseProvider   AuthUseCase provider
     * @param viewModelFactoryProvider FcsViewModelFactory provider
     */
    public SignUpActivity_MembersInjector(
            final Provider<AuthUseCase> authUseCaseProvider,
            final Provider<FcsViewModelFactory> viewModelFactoryProvider
    ) {
        // Only the providers are kept here. Nothing is resolved until injectMembers runs, so
        // building the injector never creates an AuthUseCase or a view model factory.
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
    public static MembersInjector<SignUpActivity> create(
            final Provider<AuthUseCase> authUseCaseProvider,
            final Provider<FcsViewModelFactory> viewModelFactoryProvider
    ) {
        return new SignUpActivity_MembersInjector(authUseCaseProvider, viewModelFactoryProvider);
    }

    /**
     * Inject dependencies.
     *
     * @param instance The SignUpActivity needed for dependencies injection
     */
    @Override
    public void injectMembers(final SignUpActivity instance) {
        // The AuthUseCase field belongs to the base activity, so the base injector's shared static
        // method writes it first, then the SignUpActivity field. Each injection calls get() again,
        // and whether instances are shared depends on the binding's scope.
        BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Inject ViewModelFactory.
     *
     * @param instance           The SignUpActivity needed for dependencies injection
     * @param viewModelFactory FcsViewModelFactory
     */
    public static void injectViewModelFactory(
            final SignUpActivity instance,
            final FcsViewModelFactory viewModelFactory
    ) {
        // A direct write like this needs viewModelFactory to be non-private and reachable from
        // this package. A null argument is stored without a check.
        instance.viewModelFactory = viewModelFactory;
    }

}
