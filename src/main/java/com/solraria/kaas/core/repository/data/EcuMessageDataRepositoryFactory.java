/*
 * Supplies EcuMessageDataRepository instances through the Dagger Factory interface, pairing an
 * EcuMessageStoreFactory with an EcuMessageMapper, each taken from its own provider. The
 * constructor is private, so callers outside the class reach this factory only through create, and
 * get assembles a repository on demand.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.e.EcuMessageStoreFactory;
import com.solraria.kaas.core.repository.entity.c.EcuMessageMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EcuMessageDataRepositoryFactory implements
        Factory<EcuMessageDataRepository> {
    private final Provider<EcuMessageStoreFactory> ecuMessageStoreFactoryProvider;
    private final Provider<EcuMessageMapper> ecuMessageEntityMapperProvider;

    private EcuMessageDataRepositoryFactory(
            Provider<EcuMessageStoreFactory> ecuMessageStoreFactoryProvider,
            Provider<EcuMessageMapper> ecuMessageEntityMapperProvider) {
        this.ecuMessageStoreFactoryProvider = ecuMessageStoreFactoryProvider;
        this.ecuMessageEntityMapperProvider = ecuMessageEntityMapperProvider;
    }

    /**
     * Both providers are queried on every call, in constructor argument order, and a new
     * repository is returned each time.
     */
    @Override
    public EcuMessageDataRepository get() {
        return new EcuMessageDataRepository(ecuMessageStoreFactoryProvider.get(),
                ecuMessageEntityMapperProvider.get());
    }

    public static EcuMessageDataRepositoryFactory create(
            Provider<EcuMessageStoreFactory> ecuMessageStoreFactoryProvider,
            Provider<EcuMessageMapper> ecuMessageEntityMapperProvider) {
        return new EcuMessageDataRepositoryFactory(ecuMessageStoreFactoryProvider, ecuMessageEntityMapperProvider);
    }
}
