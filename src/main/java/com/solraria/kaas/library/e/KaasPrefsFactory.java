/*
 * Dagger Factory that builds KaasPrefs from a Provider of Context; unlike the dependency-free
 * factories, create returns a new factory for each provider.
 */
package com.solraria.kaas.library.e;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KaasPrefsFactory implements Factory<KaasPrefs> {

    private final Provider<Context> contextProvider;

    private KaasPrefsFactory(final Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static KaasPrefsFactory create(final Provider<Context> contextProvider) {
        return new KaasPrefsFactory(contextProvider);
    }

    /**
     * The Context is fetched from the provider on each get, not when the factory is created.
     */
    @Override
    public final KaasPrefs get() {
        return new KaasPrefs(contextProvider.get());
    }
}
