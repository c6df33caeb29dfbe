package com.solraria.kaas.fcs.app.features.profile;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.business.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory implementation of ChangePasswordViewModel.
 */
public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {

    /**
     * The AuthenticationManager provider.
     */
    private final Provider<AuthenticationManager> authenticationManagerProvider;

    /**
     * The AuthenticationInterface provider.
     */
    private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

    /**
     * This is the ChangePasswordViewModel_Factory Constructor.
     *
     * @param authenticationManagerProvider   AuthenticationManager provider
     * @param authenticationInterfaceProvider AuthenticationInterface provider
     */
    public ChangePasswordViewModel_Factory(
            final Provider<AuthenticationManager> authenticationManagerProvider,
            final Provider<AuthenticationInterface> authenticationInterfaceProvider
    ) {
        // Holding providers instead of values delays creating the manager and the interface until
        // get() is called.
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    }

    /**
     * Factory getter method.
     *
     * @return a new ChangePasswordViewModel instance
     */
    @Override
    public ChangePasswordViewModel get() {
        // Every call builds a new ChangePasswordViewModel. Java evaluates arguments left to right,
        // so the manager provider is always asked before the interface provider.
        return newInstance(
                authenticationManagerProvider.get(), authenticationInterfaceProvider.get()
        );
    }

    /**
     * Factory method.
     *
     * @param authenticationManagerProvider   AuthenticationManager provider
     * @param authenticationInterfaceProvider AuthenticationInterface provider
     * @return ChangePasswordViewModel_Factory
     */
    public static ChangePasswordViewModel_Factory create(
            final Provider<AuthenticationManager> authenticationManagerProvider,
            final Provider<AuthenticationInterface> authenticationInterfaceProvider) {
        return new ChangePasswordViewModel_Factory(
                authenticationManagerProvider, authenticationInterfaceProvider
        );
    }

    /**
     * Base ChangePasswordViewModel instance.
     *
     * @param authenticationManager   AuthenticationManager
     * @param authenticationInterface AuthenticationInterface
     * @return a new ChangePasswordViewModel instance
     */
    public static ChangePasswordViewModel newInstance(
            final AuthenticationManager authenticationManager,
            final AuthenticationInterface authenticationInterface
    ) {
        // Argument order must match the ChangePasswordViewModel constructor. The two types differ,
        // so swapping them fails to compile instead of binding the wrong thing. It can be used
        // without providers when both dependencies are already at hand.
        return new ChangePasswordViewModel(
                authenticationManager, authenticationInterface
        );
    }

}
