/*
 * Supplies VirtualKeyMapper instances through a single factory object that the nested holder class
 * creates on the first call to create().
 */
package com.solraria.kaas.core.repository.entity.c;

import dagger.internal.Factory;

// Dagger factory creating VirtualKeyMapper instances
public final class VirtualKeyMapperFactory implements Factory<VirtualKeyMapper> {

    private static final class Holder {
        private static final VirtualKeyMapperFactory INSTANCE = new VirtualKeyMapperFactory();
    }

    @Override
    public VirtualKeyMapper get() {
        return new VirtualKeyMapper();
    }

    public static VirtualKeyMapperFactory create() {
        return Holder.INSTANCE;
    }
}
