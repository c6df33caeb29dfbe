/*
 * Dagger factory singleton, got through getState(), whose get() builds a new Callable each call.
 */
package com.solraria.kaas.library.internal.d;

import dagger.internal.Factory;

public final class reactivex implements Factory<Callable> {

    private final static reactivex INSTANCE = new reactivex();

    @Override
    public final Callable get() {
        return new Callable();
    }

    public static reactivex getState() {
        return INSTANCE;
    }
}
