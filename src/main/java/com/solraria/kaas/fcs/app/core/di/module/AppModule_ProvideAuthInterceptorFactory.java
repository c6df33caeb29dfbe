/*
 * Supplies AuthInterceptor objects by passing an AuthenticationInterface, taken from a provider,
 * to AppModule.provideAuthInterceptor. get() resolves the dependency and delegates to the static
 * provideAuthInterceptor, which also serves callers that already hold both arguments. No
 * interceptor is cached here, so whether one is reused depends on the module method and any
 * scoping applied around this factory.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.services.repositories.net.interceptors.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {

    private final AppModule module;

    // The dependency is held as a Provider rather than a value, so it is resolved only when an
    // interceptor is actually requested.
    private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

    public AppModule_ProvideAuthInterceptorFactory(
            final AppModule module,
            final Provider<AuthenticationInterface> authenticationInterfaceProvider) {
        this.module = module;
        this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    }

    @Override
    public AuthInterceptor get() {
        return provideAuthInterceptor(module, authenticationInterfaceProvider.get());
    }

    public static AppModule_ProvideAuthInterceptorFactory create(
            final AppModule module,
            final Provider<AuthenticationInterface> authenticationInterfaceProvider) {
        return new AppModule_ProvideAuthInterceptorFactory(module, authenticationInterfaceProvider);
    }

    public static AuthInterceptor provideAuthInterceptor(
            final AppModule instance,
            final AuthenticationInterface authenticationInterface) {
        // A null return from the module method causes a NullPointerException here instead of being
        // handed on to network code.
        return Preconditions.checkNotNullFromProvides(instance.provideAuthInterceptor(authenticationInterface));
    }
}
