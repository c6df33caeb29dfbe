/*
 * Supplies a kotlinx CoroutineDispatcher from KtxModule.provideIoDispatcher. That method takes no
 * dependencies, so this factory holds only the module.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({"javadoc"})
public final class KtxModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {

    private final KtxModule module;

    public KtxModule_ProvideIoDispatcherFactory(
        final KtxModule module) {
        this.module = module;
    }

    @Override
    public CoroutineDispatcher get() {
        // Delegates to the static method so both access paths share the same null check.
        return provideIoDispatcher(module);
    }

    public static KtxModule_ProvideIoDispatcherFactory create(
        final KtxModule module) {
        return new KtxModule_ProvideIoDispatcherFactory(module);
    }

    public static CoroutineDispatcher provideIoDispatcher(final KtxModule instance) {
        // A null dispatcher from the module causes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
    }
}
