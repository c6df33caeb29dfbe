/*
 * Dagger Factory for sync, kept as one shared instance because it needs no dependencies; get
 * builds a new sync on each call.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.library.sync;

import dagger.internal.Factory;

public final class SyncFactory implements Factory<sync> {

    private static final SyncFactory INSTANCE = new SyncFactory();

    public static SyncFactory create() {
        return INSTANCE;
    }

    @Override
    public final sync get() {
        return new sync();
    }
}
