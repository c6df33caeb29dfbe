/*
 * Supplies VirtualKeyEntityMapper instances through one factory object, built lazily when create()
 * first loads the nested holder class.
 */
package com.solraria.kaas.core.repository.entity.c;

import dagger.internal.Factory;

// Dagger factory creating VirtualKeyEntityMapper instances
public final class VirtualKeyEntityMapperFactory implements Factory<VirtualKeyEntityMapper> {

    private static final class Holder {
        private static final VirtualKeyEntityMapperFactory INSTANCE = new VirtualKeyEntityMapperFactory();
    }

    @Override
    public VirtualKeyEntityMapper get() {
        return new VirtualKeyEntityMapper();
    }

    public static VirtualKeyEntityMapperFactory create() {
        return Holder.INSTANCE;
    }
}
