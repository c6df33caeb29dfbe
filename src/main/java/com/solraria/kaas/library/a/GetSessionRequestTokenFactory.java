/*
 * Supplies SessionRequestUseCase objects to the dependency graph, each built from a dependencies
 * object, the library settings, a PushController and a SecurityController. get() asks all four
 * providers again on every call. newGetSessionRequestToken builds the same object from values the
 * caller already has.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.sync;
import com.solraria.kaas.library.push.PushController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Returns a new SessionRequestUseCase on every get() and keeps no instance. Any sharing comes
 * from how the component wraps this factory.
 */
public final class GetSessionRequestTokenFactory implements Factory<SessionRequestUseCase> {
    private Provider<com.solraria.kaas.library.d.Callable> dependenciesProvider;
    private Provider<sync> settingsProvider;
    private Provider<PushController> pushControllerProvider;
    private Provider<SecurityController> securityControllerProvider;

    public GetSessionRequestTokenFactory(Provider<com.solraria.kaas.library.d.Callable> dependenciesProvider, Provider<sync> settingsProvider, Provider<PushController> pushControllerProvider, Provider<SecurityController> securityControllerProvider) {
        this.dependenciesProvider = dependenciesProvider;
        this.settingsProvider = settingsProvider;
        this.pushControllerProvider = pushControllerProvider;
        this.securityControllerProvider = securityControllerProvider;
    }

    @Override
    public SessionRequestUseCase get() {
        // The four providers are queried left to right on each call. Whether two use cases share a
        // SecurityController depends on how that provider is scoped.
        return new SessionRequestUseCase(dependenciesProvider.get(), settingsProvider.get(), pushControllerProvider.get(), securityControllerProvider.get());
    }

    /**
     * Uses no provider, so it needs no factory instance.
     */
    public static SessionRequestUseCase newGetSessionRequestToken(com.solraria.kaas.library.d.Callable dependencies, sync settings, PushController pushController, SecurityController securityController) {
        return new SessionRequestUseCase(dependencies, settings, pushController, securityController);
    }
}
