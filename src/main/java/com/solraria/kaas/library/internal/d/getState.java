package com.solraria.kaas.library.internal.d;

import dagger.internal.Factory;

/**
 * Dagger factory whose get always returns a new sync.
 */
public final class getState implements Factory<async> {

    private static final getState INSTANCE = new getState();

    @Override
    public final async get() {
        return new sync();
    }

    public static getState reactivex() {
        return INSTANCE;
    }
}
