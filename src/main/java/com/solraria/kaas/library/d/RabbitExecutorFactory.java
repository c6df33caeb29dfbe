/*
 * Dagger Factory for RabbitExecutor, kept as one shared instance because it holds no dependencies.
 */
package com.solraria.kaas.library.d;

import dagger.internal.Factory;

public final class RabbitExecutorFactory implements Factory<RabbitExecutor> {

    private static final RabbitExecutorFactory INSTANCE = new RabbitExecutorFactory();

    public static RabbitExecutorFactory create() {
        return INSTANCE;
    }

    /**
     * Each call builds a new executor with its own thread pool.
     */
    @Override
    public final RabbitExecutor get() {
        return new RabbitExecutor();
    }
}
