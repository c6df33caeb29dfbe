/*
 * Dagger factory that builds cancel instances from five providers. get() asks each provider for a
 * value and creates a new cancel on every call. The static reactivex method builds one from values
 * already in hand. Both pass the arguments in cancel's constructor order: executor, connection
 * source, session prefs, BLE client, then selected-key provider. That order differs from the order
 * in which this factory's own constructor receives its providers.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class checkStateNotRunning implements Factory<cancel> {
    private Provider<com.solraria.kaas.library.sync> connectionSource;
    private Provider<com.solraria.kaas.library.e.KaasPrefs> sessionState;
    private Provider<com.solraria.kaas.library.d.Callable> callable;
    private Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> vehicleDataSource;
    private Provider<KaasBleClient> bleClient;

    public checkStateNotRunning(Provider<com.solraria.kaas.library.sync> connectionSource, Provider<com.solraria.kaas.library.e.KaasPrefs> sessionState, Provider<com.solraria.kaas.library.d.Callable> callable, Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> vehicleDataSource, Provider<KaasBleClient> bleClient) {
        this.connectionSource = connectionSource;
        this.sessionState = sessionState;
        this.callable = callable;
        this.vehicleDataSource = vehicleDataSource;
        this.bleClient = bleClient;
    }

    public static cancel reactivex(
            com.solraria.kaas.library.d.Callable executorProvider,
            com.solraria.kaas.library.sync connectionSource,
            com.solraria.kaas.library.e.KaasPrefs sessionState,
            KaasBleClient bleClient,
            com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource) {
        return new cancel(
                executorProvider, connectionSource, sessionState, bleClient, vehicleDataSource);
    }

    /**
     * Nothing is cached: each call returns a separate cancel and queries every provider again.
     * Whether dependencies are shared therefore depends on how the providers are scoped.
     */
    @Override
    public final cancel get() {
        return new cancel(
                callable.get(),
                connectionSource.get(),
                sessionState.get(),
                bleClient.get(),
                vehicleDataSource.get());
    }
}
