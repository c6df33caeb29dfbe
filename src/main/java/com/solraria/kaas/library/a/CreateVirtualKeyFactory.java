/*
 * Lets Dagger build createVirtualKey objects from five providers. The static reactivex method
 * builds the same object from values that are already resolved, with no provider involved. get()
 * resolves each provider once per call, in the constructor's parameter order, so whether
 * dependencies are shared between instances is decided by the providers, not here.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for createVirtualKey. Each get() builds a new instance rather than reusing one.
 */
public final class CreateVirtualKeyFactory implements Factory<createVirtualKey> {
    private Provider<com.solraria.kaas.library.d.Callable> callable;
    private Provider<com.solraria.kaas.library.sync> connectionSource;
    private Provider<com.solraria.kaas.library.e.KaasPrefs> sessionState;
    private Provider<KaasBleClient> bleClient;
    private Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> vehicleDataSource;

    /**
     * Only stores the providers. None is resolved until get() runs, so a provider that fails shows
     * its error at get() time, not at construction.
     */
    public CreateVirtualKeyFactory(Provider<com.solraria.kaas.library.d.Callable> callable, Provider<com.solraria.kaas.library.sync> connectionSource, Provider<com.solraria.kaas.library.e.KaasPrefs> sessionState, Provider<KaasBleClient> bleClient, Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> vehicleDataSource) {
        this.callable = callable;
        this.connectionSource = connectionSource;
        this.sessionState = sessionState;
        this.bleClient = bleClient;
        this.vehicleDataSource = vehicleDataSource;
    }

    public static createVirtualKey reactivex(com.solraria.kaas.library.d.Callable executorProvider,
            com.solraria.kaas.library.sync connectionSource,
            com.solraria.kaas.library.e.KaasPrefs sessionState,
            KaasBleClient bleClient, com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource) {
        // Arguments pass straight through in constructor order, with the executor and connection
        // source first.
        return new createVirtualKey(executorProvider, connectionSource, sessionState,
                bleClient, vehicleDataSource);
    }

    @Override
    public final createVirtualKey get() {
        // Providers are called left to right. If one throws, the later ones are not called and no
        // instance is returned.
        return new createVirtualKey(callable.get(), connectionSource.get(),
                sessionState.get(), bleClient.get(), vehicleDataSource.get());
    }
}
