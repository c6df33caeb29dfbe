/*
 * Builds LoginUseCase from the AuthenticationInterface and the SessionRepository. get resolves
 * both providers and passes them with the module to provideLoginUseCase, which delegates to the
 * module and rejects a null result. Through its AuthenticationInterface provider, creating a login
 * use case can also set off building the authentication interface with its config, data store,
 * handlers and dispatcher.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.features.login.LoginUseCase;
import com.solraria.kaas.fcs.app.services.repositories.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AuthenticationModule_ProvideLoginUseCaseFactory implements Factory<LoginUseCase> {

    private final AuthenticationModule module;

    // Held as a Provider, so the authentication interface is built only when a LoginUseCase is
    // asked for.
    private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

    private final Provider<SessionRepository> sessionRepositoryProvider;

    public AuthenticationModule_ProvideLoginUseCaseFactory(
        final AuthenticationModule module,
        final Provider<AuthenticationInterface> authenticationInterfaceProvider,
        final Provider<SessionRepository> sessionRepositoryProvider) {
        this.module = module;
        this.authenticationInterfaceProvider = authenticationInterfaceProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    @Override
    public LoginUseCase get() {
        return provideLoginUseCase(module, authenticationInterfaceProvider.get(), sessionRepositoryProvider.get());
    }

    public static AuthenticationModule_ProvideLoginUseCaseFactory create(
        final AuthenticationModule module,
        final Provider<AuthenticationInterface> authenticationInterfaceProvider,
        final Provider<SessionRepository> sessionRepositoryProvider) {
        return new AuthenticationModule_ProvideLoginUseCaseFactory(module, authenticationInterfaceProvider, sessionRepositoryProvider);
    }

    public static LoginUseCase provideLoginUseCase(final AuthenticationModule instance, final AuthenticationInterface authenticationInterface, final SessionRepository sessionRepository) {
        // Throws NullPointerException here if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideLoginUseCase(authenticationInterface, sessionRepository));
    }
}
