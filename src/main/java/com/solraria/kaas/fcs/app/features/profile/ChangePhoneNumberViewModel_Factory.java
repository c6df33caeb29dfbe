/*
 * Builds ChangePhoneNumberViewModel objects. get() takes one AuthenticationInterface from the
 * stored provider and passes it to newInstance, which calls the view model's constructor. create
 * wraps a provider in a new factory, and newInstance can be called directly when the dependency is
 * already at hand.
 */
package com.solraria.kaas.fcs.app.features.profile;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePhoneNumberViewModel_Factory implements Factory<ChangePhoneNumberViewModel> {
    private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

    public ChangePhoneNumberViewModel_Factory(Provider<AuthenticationInterface> authenticationInterfaceProvider) {
        this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    }

    @Override
    public ChangePhoneNumberViewModel get() {
        // Builds a new view model on every call.
        return newInstance(authenticationInterfaceProvider.get());
    }

    public static ChangePhoneNumberViewModel_Factory create(Provider<AuthenticationInterface> authenticationInterfaceProvider) {
        return new ChangePhoneNumberViewModel_Factory(authenticationInterfaceProvider);
    }

    public static ChangePhoneNumberViewModel newInstance(AuthenticationInterface authenticationInterface) {
        return new ChangePhoneNumberViewModel(authenticationInterface);
    }
}
