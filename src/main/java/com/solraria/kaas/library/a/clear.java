/*
 * Dagger factory that builds getSessionRequestToken instances from seven providers, two of which
 * supply handlers of the same type. Both get() and the static async method pass the selected-key
 * provider's value, then firstHandler, then secondHandler. The factory's constructor, however,
 * takes secondHandler first. Because the two handlers share one type, the compiler cannot detect a
 * swap, so the assignment of constructor arguments to fields must be kept exactly as written.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class clear implements Factory<getSessionRequestToken> {
    /**
     * This field has the same type as firstHandler, and only the field each value is stored in
     * tells them apart. Its position in the produced instance's arguments is last.
     */
    private Provider<com.solraria.kaas.library.internal.d.async> secondHandler;
    private Provider<com.solraria.kaas.library.e.KaasPrefs> sessionState;
    private Provider<com.solraria.kaas.library.sync> connectionSource;
    private Provider<com.solraria.kaas.library.d.Callable> callable;
    private Provider<KaasBleClient> bleClient;
    private Provider<com.solraria.kaas.library.internal.d.async> firstHandler;
    private Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> vehicleDataSource;

    public clear(Provider<com.solraria.kaas.library.internal.d.async> secondHandler, Provider<com.solraria.kaas.library.e.KaasPrefs> sessionState, Provider<com.solraria.kaas.library.sync> connectionSource, Provider<com.solraria.kaas.library.d.Callable> callable, Provider<KaasBleClient> bleClient, Provider<com.solraria.kaas.library.internal.d.async> firstHandler, Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> vehicleDataSource) {
        this.secondHandler = secondHandler;
        this.sessionState = sessionState;
        this.connectionSource = connectionSource;
        this.callable = callable;
        this.bleClient = bleClient;
        this.firstHandler = firstHandler;
        this.vehicleDataSource = vehicleDataSource;
    }

    public static getSessionRequestToken async(com.solraria.kaas.library.d.Callable executorProvider,
            com.solraria.kaas.library.sync connectionSource,
            com.solraria.kaas.library.e.KaasPrefs sessionState,
            KaasBleClient bleClient, com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource,
            com.solraria.kaas.library.internal.d.async firstHandler,
            com.solraria.kaas.library.internal.d.async secondHandler) {
        return new getSessionRequestToken(executorProvider, connectionSource, sessionState,
                bleClient, vehicleDataSource, firstHandler, secondHandler);
    }

    /**
     * Each call creates a new instance and pulls every provider once. The values are passed in the
     * same order as in async above.
     */
    @Override
    public final getSessionRequestToken get() {
        return new getSessionRequestToken(callable.get(), connectionSource.get(),
                sessionState.get(), bleClient.get(), vehicleDataSource.get(),
                firstHandler.get(), secondHandler.get());
    }
}
