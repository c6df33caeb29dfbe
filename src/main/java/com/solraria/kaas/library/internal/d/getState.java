/*
 * Dagger factory singleton, got through reactivex(), whose get() builds a new d.sync each call.
 */
package com.solraria.kaas.library.internal.d;

import dagger.internal.Factory;

public final class getState implements Factory<sync> {

    private static final getState INSTANCE = new getState();

    @Override
    public final sync get() {
        return new sync();
    }

    public static getState reactivex() {
        return INSTANCE;
    }
}
