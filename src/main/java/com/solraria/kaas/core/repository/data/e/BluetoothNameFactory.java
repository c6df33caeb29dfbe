/*
 * Dagger factory that builds an EcuMessageStoreFactory from an EcuMessageCache provider and a
 * RestApi provider. The static create method stores the two providers, and get() pulls one
 * instance from each and passes them to the EcuMessageStoreFactory constructor in that order.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.net.RestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothNameFactory implements Factory {
    /**
     * Provider for the cache handed to EcuMessageStoreFactory as its first constructor argument.
     */
    private final Provider<EcuMessageCache> sharedDeviceIdProvider;
    private final Provider<RestApi> restApiProvider;

    private BluetoothNameFactory(Provider<EcuMessageCache> sharedDeviceIdProvider,
                                 Provider<RestApi> restApiProvider) {
        this.sharedDeviceIdProvider = sharedDeviceIdProvider;
        this.restApiProvider = restApiProvider;
    }

    /**
     * The only way to obtain an instance, since the constructor is private.
     */
    public static BluetoothNameFactory create(Provider<EcuMessageCache> sharedDeviceIdProvider,
                                              Provider<RestApi> restApiProvider) {
        return new BluetoothNameFactory(sharedDeviceIdProvider, restApiProvider);
    }

    @Override
    public final Object get() {
        // Both providers are asked on every get(), so each call yields a new EcuMessageStoreFactory
        // unless the component caches this binding.
        return new EcuMessageStoreFactory(sharedDeviceIdProvider.get(),
                restApiProvider.get());
    }
}
