/*
 * Dagger factory for AuthingLoginUseCase. It stores providers for the authentication interface and
 * the session repository. get resolves both, in that order, and passes them to newInstance, which
 * constructs a new use case every time. create builds the factory from the two providers.
 */
package com.solraria.kaas.fcs.app.features.login;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.services.repositories.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthingLoginUseCase_Factory implements Factory<AuthingLoginUseCase> {
  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public AuthingLoginUseCase_Factory(Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<SessionRepository> sessionRepositoryProvider) {
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public AuthingLoginUseCase get() {
    // Each call resolves both providers again. Whether the same interface and repository come back
    // depends on how those providers are scoped.
    return newInstance(authenticationInterfaceProvider.get(), sessionRepositoryProvider.get());
  }

  public static AuthingLoginUseCase_Factory create(Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<SessionRepository> sessionRepositoryProvider) {
    return new AuthingLoginUseCase_Factory(authenticationInterfaceProvider, sessionRepositoryProvider);
  }

  public static AuthingLoginUseCase newInstance(AuthenticationInterface authenticationInterface, SessionRepository sessionRepository) {
    // The argument order matches the use case constructor: authentication interface first, then
    // session repository.
    return new AuthingLoginUseCase(authenticationInterface, sessionRepository);
  }
}
