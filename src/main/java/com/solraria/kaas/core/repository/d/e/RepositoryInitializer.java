/*
 * Builds a dependency-injection component from six configuration values and keeps it in a static
 * field for later lookups.
 */
package com.solraria.kaas.core.repository.d.e;

import android.content.Context;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.d.e.a.DaggerEcuCommandComponent;
import com.solraria.kaas.core.repository.d.e.a.EcuCommandPrivate;
import com.solraria.kaas.core.repository.d.e.c.RepositoryModule;

/**
 * Builds the repository's Dagger component from RepositoryFactory's config.
 */
public final class RepositoryInitializer {
    /**
     * Stays null until init runs; each later init call replaces it, so code still holding an
     * earlier component keeps using the old graph.
     */
    private static EcuCommandPrivate component;

    private RepositoryInitializer() {
    }

    public static void init(Context context, HttpLogLevel httpLogLevel, int retryNumber,
            Throwable[] throwables, long callTimeout, CertificatePinner certificatePinner) {
        component = DaggerEcuCommandComponent.builder()
                .commandModule(new RepositoryModule(context, httpLogLevel, retryNumber, throwables,
                        callTimeout, certificatePinner))
                .build();
    }

    /**
     * Returns null if called before init.
     */
    public static EcuCommandPrivate component() {
        return component;
    }
}
