/*
 * Dagger Factory that hands out VirtualKeyMappers; it needs no dependencies, so one shared factory
 * instance serves every caller.
 */
package com.solraria.kaas.library.c;

import dagger.internal.Factory;

public final class VirtualKeyMapperFactory implements Factory<VirtualKeyMapper> {

    private static final VirtualKeyMapperFactory INSTANCE = new VirtualKeyMapperFactory();

    public static VirtualKeyMapperFactory create() {
        return INSTANCE;
    }

    /**
     * Builds a new mapper on every call.
     */
    @Override
    public final VirtualKeyMapper get() {
        return new VirtualKeyMapper();
    }
}
