/*
 * Supplies mappers to Dagger. create returns one shared factory, built lazily on first use through
 * the Holder class, while each get call builds a new mapper.
 */
package com.solraria.kaas.core.repository.mapper;

import dagger.internal.Factory;

// Dagger factory creating EcuCommandPrivateDataMapper instances
public final class EcuCommandPrivateDataMapperFactory implements Factory<EcuCommandPrivateDataMapper> {

    private static final class Holder {
        private static final EcuCommandPrivateDataMapperFactory INSTANCE = new EcuCommandPrivateDataMapperFactory();
    }

    @Override
    public EcuCommandPrivateDataMapper get() {
        return new EcuCommandPrivateDataMapper();
    }

    public static EcuCommandPrivateDataMapperFactory create() {
        return Holder.INSTANCE;
    }
}
