/*
 * Supplies EcuMessageMapper instances through one shared factory object, created lazily the first
 * time create() loads the nested holder class.
 */
package com.solraria.kaas.core.repository.entity.c;

import dagger.internal.Factory;

// Dagger factory creating EcuMessageMapper instances
public final class EcuMessageMapperFactory implements Factory<EcuMessageMapper> {

    private static final class Holder {
        private static final EcuMessageMapperFactory INSTANCE = new EcuMessageMapperFactory();
    }

    @Override
    public EcuMessageMapper get() {
        return new EcuMessageMapper();
    }

    public static EcuMessageMapperFactory create() {
        return Holder.INSTANCE;
    }
}
