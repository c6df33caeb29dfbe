/*
 * Supplies EcuCommandDataRepository instances through the Dagger Factory interface, each built
 * around a store factory pulled from the injected provider.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.e.EcuCommandStoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EcuCommandDataRepositoryFactory implements Factory<EcuCommandDataRepository> {
    private final Provider<EcuCommandStoreFactory> ecuCommandStoreFactoryProvider;

    /**
     * Private, so create is the entry point.
     */
    private EcuCommandDataRepositoryFactory(
            Provider<EcuCommandStoreFactory> ecuCommandStoreFactoryProvider) {
        this.ecuCommandStoreFactoryProvider = ecuCommandStoreFactoryProvider;
    }

    /**
     * Each call fetches the store factory from the provider again and constructs a new repository,
     * and nothing is cached here.
     */
    @Override
    public EcuCommandDataRepository get() {
        return new EcuCommandDataRepository(ecuCommandStoreFactoryProvider.get());
    }

    public static EcuCommandDataRepositoryFactory create(
            Provider<EcuCommandStoreFactory> ecuCommandStoreFactoryProvider) {
        return new EcuCommandDataRepositoryFactory(ecuCommandStoreFactoryProvider);
    }
}
