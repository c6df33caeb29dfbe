/*
 * Dagger Factory that builds KaasSecurePrefs from a Context supplied by a Provider, which is read
 * again each time get runs.
 */
package com.solraria.kaas.library.e;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KaasSecurePrefsFactory implements Factory<KaasSecurePrefs> {

    private final Provider<Context> contextProvider;

    private KaasSecurePrefsFactory(final Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static KaasSecurePrefsFactory create(final Provider<Context> contextProvider) {
        return new KaasSecurePrefsFactory(contextProvider);
    }

    /**
     * Each call opens a new KaasSecurePrefs on the Context the provider currently returns.
     */
    @Override
    public final KaasSecurePrefs get() {
        return new KaasSecurePrefs(contextProvider.get());
    }
}
