package com.solraria.kaas.fcs.app.features.profile;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory implementation of ConfirmationCodeViewModel.
 */
public final class ConfirmationCodeViewModel_Factory
        implements Factory<ConfirmationCodeViewModel> {

    /**
     * The AuthenticationInterface provider.
     */
    private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

    /**
     * This is the ConfirmationCodeViewModel_Factory constructor.
     *
     * @param authenticationInterfaceProvider AuthenticationInterface provider
     */
    public ConfirmationCodeViewModel_Factory(
            final Provider<AuthenticationInterface> authenticationInterfaceProvider) {
        // Only the provider is kept; no AuthenticationInterface is requested until get().
        this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    }

    /**
     * Factory getter method.
     *
     * @return a new ConfirmationCodeViewModel instance
     */
    @Override
    public ConfirmationCodeViewModel get() {
        // Each call returns a new ConfirmationCodeViewModel built with the interface the provider
        // yields at that time. Sharing that interface depends on its binding, not on this factory.
        return newInstance(authenticationInterfaceProvider.get());
    }

    /**
     * Factory method.
     *
     * @param authenticationInterfaceProvider AuthenticationInterface provider
     * @return ConfirmationCodeViewModel_Factory
     */
    public static ConfirmationCodeViewModel_Factory create(
            final Provider<AuthenticationInterface> authenticationInterfaceProvider) {
        return new ConfirmationCodeViewModel_Factory(authenticationInterfaceProvider);
    }

    /**
     * Base ConfirmationCodeViewModel instance.
     *
     * @param authenticationInterface AuthenticationInterface
     * @return a new ConfirmationCodeViewModel instance
     */
    public static ConfirmationCodeViewModel newInstance(
            final AuthenticationInterface authenticationInterface
    ) {
        // Usable without providers. The single argument is handed to the constructor unchanged.
        return new ConfirmationCodeViewModel(authenticationInterface);
    }

}
