/*
 * Supplies a SessionRepository by passing a SessionDataRepository, fetched from a provider, to
 * AppModule.provideSessionRepository. get() performs the fetch and then delegates to the static
 * provideSessionRepository, the single route to the module method. No session repository is cached
 * in this class.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.SessionRepository;
import com.solraria.kaas.fcs.app.services.repositories.data.SessionDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideSessionRepositoryFactory implements Factory<SessionRepository> {

    private final AppModule module;

    private final Provider<SessionDataRepository> sessionDataRepositoryProvider;

    public AppModule_ProvideSessionRepositoryFactory(
            final AppModule module,
            final Provider<SessionDataRepository> sessionDataRepositoryProvider) {
        this.module = module;
        this.sessionDataRepositoryProvider = sessionDataRepositoryProvider;
    }

    @Override
    public SessionRepository get() {
        // The provider is consulted on every call, so any reuse of the data repository depends on
        // how that provider is scoped.
        return provideSessionRepository(module, sessionDataRepositoryProvider.get());
    }

    public static AppModule_ProvideSessionRepositoryFactory create(
            final AppModule module,
            final Provider<SessionDataRepository> sessionDataRepositoryProvider) {
        return new AppModule_ProvideSessionRepositoryFactory(module, sessionDataRepositoryProvider);
    }

    public static SessionRepository provideSessionRepository(
            final AppModule instance,
            final SessionDataRepository sessionDataRepository) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
        // consumers never receive a null SessionRepository.
        return Preconditions.checkNotNullFromProvides(
                instance.provideSessionRepository(sessionDataRepository));
    }
}
