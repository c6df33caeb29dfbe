/*
 * Supplies ClientDeviceDataRepository instances through the Dagger Factory interface, building
 * each one from a ClientDeviceStoreFactory taken from the injected provider.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.e.ClientDeviceStoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientDeviceDataRepositoryFactory implements Factory<ClientDeviceDataRepository> {
    private final Provider<ClientDeviceStoreFactory> storeFactoryProvider;

    /**
     * Private, so instances come only from create.
     */
    private ClientDeviceDataRepositoryFactory(
            Provider<ClientDeviceStoreFactory> storeFactoryProvider) {
        this.storeFactoryProvider = storeFactoryProvider;
    }

    /**
     * Asks the provider for a store factory on every call and returns a new repository wrapping
     * it.
     */
    @Override
    public ClientDeviceDataRepository get() {
        return new ClientDeviceDataRepository(storeFactoryProvider.get());
    }

    public static ClientDeviceDataRepositoryFactory create(
            Provider<ClientDeviceStoreFactory> storeFactoryProvider) {
        return new ClientDeviceDataRepositoryFactory(storeFactoryProvider);
    }
}
