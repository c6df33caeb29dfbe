/*
 * Supplies an AuthNavigator by passing an AuthenticationInterface, fetched from a provider, to
 * AuthenticationModule.provideAuthNavigator. get() resolves the interface on each call and
 * forwards it through the static provideAuthNavigator. That helper is the shared route to the
 * module method, so the null check applies to both paths.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthNavigator;
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AuthenticationModule_ProvideAuthNavigatorFactory implements Factory<AuthNavigator> {

    private final AuthenticationModule module;

    private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

    public AuthenticationModule_ProvideAuthNavigatorFactory(
            final AuthenticationModule module,
            final Provider<AuthenticationInterface> authenticationInterfaceProvider) {
        this.module = module;
        this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    }

    @Override
    public AuthNavigator get() {
        // The AuthenticationInterface is obtained from its provider each time a navigator is
        // requested, not once when the factory is built.
        return provideAuthNavigator(module, authenticationInterfaceProvider.get());
    }

    public static AuthenticationModule_ProvideAuthNavigatorFactory create(
            final AuthenticationModule module,
            final Provider<AuthenticationInterface> authenticationInterfaceProvider) {
        return new AuthenticationModule_ProvideAuthNavigatorFactory(module, authenticationInterfaceProvider);
    }

    public static AuthNavigator provideAuthNavigator(
            final AuthenticationModule instance,
            final AuthenticationInterface authenticationInterface) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns a null
        // navigator.
        return Preconditions.checkNotNullFromProvides(instance.provideAuthNavigator(authenticationInterface));
    }
}
