package com.solraria.kaas.fcs.app.features.profile;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Member injector implementation for EditProfileActivity.
 */
public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {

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
    private final Provider<FcsViewModelFactory> fcsViewModelFactoryProvider;

    /**
     * This is the EditProfileActivity_MembersInjector Constructor.
     *
     * @param authUseCaseProvider AuthUseCase provider
     * @param authenticationInterfaceProvider AuthenticationInterface provider
     * @param fcsViewModelFactoryProvider      FcsViewModelFactory provider
     */
    public EditProfileActivity_MembersInjector(
            final Provider<AuthUseCase> authUseCaseProvider,
            final Provider<AuthenticationInterface> authenticationInterfaceProvider,
            final Provider<FcsViewModelFactory> fcsViewModelFactoryProvider) {
        // Stores the three providers without calling them. The AuthUseCase, interface and factory
        // are resolved only inside injectMembers.
        this.authUseCaseProvider = authUseCaseProvider;
        this.authenticationInterfaceProvider = authenticationInterfaceProvider;
        this.fcsViewModelFactoryProvider = fcsViewModelFactoryProvider;
    }

    /**
     * Factory method.
     *
     * @param authUseCaseProvider AuthUseCase provider
     * @param authenticationInterfaceProvider AuthenticationInterface provider
     * @param fcsViewModelFactoryProvider      FcsViewModelFactory provider
     * @return MembersInjector
     */
    public static MembersInjector<EditProfileActivity> create(
            final Provider<AuthUseCase> authUseCaseProvider,
            final Provider<AuthenticationInterface> authenticationInterfaceProvider,
            final Provider<FcsViewModelFactory> fcsViewModelFactoryProvider
    ) {
        return new EditProfileActivity_MembersInjector(authUseCaseProvider,
                authenticationInterfaceProvider, fcsViewModelFactoryProvider);
    }

    /**
     * Inject dependencies.
     *
     * @param instance The EditProfileActivity needed for dependencies injection
     */
    @Override
    public void injectMembers(final EditProfileActivity instance) {
        // The AuthUseCase comes first because it belongs to the base activity, then
        // authenticationInterface, then fcsViewModelFactory. A provider that throws leaves the
        // later fields unset and the earlier ones assigned.
        BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
        injectAuthenticationInterface(instance, authenticationInterfaceProvider.get());
        injectFcsViewModelFactory(instance, fcsViewModelFactoryProvider.get());
    }

    /**
     * Inject AuthenticationInterface.
     *
     * @param instance The EditProfileActivity needed for dependencies injection
     * @param authenticationInterface AuthenticationInterface
     */
    public static void injectAuthenticationInterface(
            final EditProfileActivity instance,
            final AuthenticationInterface authenticationInterface) {
        // The field must be visible from this package for this direct write. A null interface is
        // accepted.
        instance.authenticationInterface = authenticationInterface;
    }

    /**
     * Inject FcsViewModelFactory.
     *
     * @param instance The EditProfileActivity needed for dependencies injection
     * @param fcsViewModelFactory FcsViewModelFactory
     */
    public static void injectFcsViewModelFactory(
            final EditProfileActivity instance,
            final FcsViewModelFactory fcsViewModelFactory) {
        // The target field is named fcsViewModelFactory, so renaming it in EditProfileActivity
        // requires this line to change too. There is no null check.
        instance.fcsViewModelFactory = fcsViewModelFactory;
    }

}
