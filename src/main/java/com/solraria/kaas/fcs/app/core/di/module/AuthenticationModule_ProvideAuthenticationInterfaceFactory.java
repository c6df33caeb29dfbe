/*
 * Builds the AuthenticationInterface binding. get pulls one instance from each of five providers:
 * the Authing config provider, the Authing data store, the logging handler, the error pipeline
 * handler and the IO dispatcher. It passes them with the module to the static
 * provideAuthenticationInterface, which calls the module's method and rejects a null result. The
 * factory stores providers, not values, so each dependency is resolved only when get runs.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.AuthingConfigProvider;
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingAuthenticationDataStore;
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.authenticationinterface.base.ErrorPipelineHandler;
import com.solraria.kaas.fcs.app.authenticationinterface.base.LoggingHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({"javadoc"})
public final class AuthenticationModule_ProvideAuthenticationInterfaceFactory implements Factory<AuthenticationInterface> {

    private final AuthenticationModule module;

    // Providers are held instead of instances, so building this factory does not yet create the
    // config, data store or handlers.
    private final Provider<AuthingConfigProvider> authenticationConfigProviderProvider;

    private final Provider<AuthingAuthenticationDataStore> authenticationDataStoreProvider;

    private final Provider<LoggingHandler> loggingHandlerProvider;

    private final Provider<ErrorPipelineHandler> errorPipelineHandlerProvider;

    // The dispatcher is injected rather than fixed, so the module's interface receives whichever
    // CoroutineDispatcher the graph binds.
    private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

    public AuthenticationModule_ProvideAuthenticationInterfaceFactory(
        final AuthenticationModule module,
        final Provider<AuthingConfigProvider> authenticationConfigProviderProvider,
        final Provider<AuthingAuthenticationDataStore> authenticationDataStoreProvider,
        final Provider<LoggingHandler> loggingHandlerProvider,
        final Provider<ErrorPipelineHandler> errorPipelineHandlerProvider,
        final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
        this.module = module;
        this.authenticationConfigProviderProvider = authenticationConfigProviderProvider;
        this.authenticationDataStoreProvider = authenticationDataStoreProvider;
        this.loggingHandlerProvider = loggingHandlerProvider;
        this.errorPipelineHandlerProvider = errorPipelineHandlerProvider;
        this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    }

    @Override
    public AuthenticationInterface get() {
        // Arguments follow the module method's parameter order. Each provider's get runs here, in
        // that order, once per call.
        return provideAuthenticationInterface(module, authenticationConfigProviderProvider.get(), authenticationDataStoreProvider.get(), loggingHandlerProvider.get(), errorPipelineHandlerProvider.get(), ioCoroutineDispatcherProvider.get());
    }

    // Static shorthand for the constructor, taking the same module and five providers.
    public static AuthenticationModule_ProvideAuthenticationInterfaceFactory create(
        final AuthenticationModule module,
        final Provider<AuthingConfigProvider> authenticationConfigProviderProvider,
        final Provider<AuthingAuthenticationDataStore> authenticationDataStoreProvider,
        final Provider<LoggingHandler> loggingHandlerProvider,
        final Provider<ErrorPipelineHandler> errorPipelineHandlerProvider,
        final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
        return new AuthenticationModule_ProvideAuthenticationInterfaceFactory(module, authenticationConfigProviderProvider, authenticationDataStoreProvider, loggingHandlerProvider, errorPipelineHandlerProvider, ioCoroutineDispatcherProvider);
    }

    // Static, so the component can call it directly with values it already holds and bypass the
    // providers.
    public static AuthenticationInterface provideAuthenticationInterface(final AuthenticationModule instance, final AuthingConfigProvider authenticationConfigProvider, final AuthingAuthenticationDataStore authenticationDataStore, final LoggingHandler loggingHandler, final ErrorPipelineHandler errorPipelineHandler, final CoroutineDispatcher ioCoroutineDispatcher) {
        // A null from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideAuthenticationInterface(authenticationConfigProvider, authenticationDataStore, loggingHandler, errorPipelineHandler, ioCoroutineDispatcher));
    }
}
