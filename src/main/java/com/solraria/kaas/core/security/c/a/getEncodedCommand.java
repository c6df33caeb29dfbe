/*
 * Dagger factory for setSharedDeviceId, built either from its two providers on each get() call or
 * through the static helper with arguments that are already resolved.
 */
package com.solraria.kaas.core.security.c.a;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class getEncodedCommand implements Factory {
    private Provider<getId> idProvider;
    private Provider<setEncodedCommand> storeProvider;

    public getEncodedCommand(Provider<getId> idProvider, Provider<setEncodedCommand> storeProvider) {
        this.idProvider = idProvider;
        this.storeProvider = storeProvider;
    }

    public static setSharedDeviceId getSharedDeviceId(getId id, setEncodedCommand store) {
        return new setSharedDeviceId(id, store);
    }

    @Override
    public final Object get() {
        // Both providers are asked again on every call, so each get() returns a new instance.
        return new setSharedDeviceId(this.idProvider.get(), this.storeProvider.get());
    }
}
