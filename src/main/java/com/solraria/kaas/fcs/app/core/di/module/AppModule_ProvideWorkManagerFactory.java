/*
 * Supplies the androidx WorkManager by calling AppModule.provideWorkManager, which needs no
 * arguments. The factory holds the module alone and delegates to the static provideWorkManager on
 * each get().
 */
package com.solraria.kaas.fcs.app.core.di.module;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideWorkManagerFactory implements Factory<WorkManager> {

    private final AppModule module;

    public AppModule_ProvideWorkManagerFactory(final AppModule module) {
        this.module = module;
    }

    @Override
    public WorkManager get() {
        return provideWorkManager(module);
    }

    public static AppModule_ProvideWorkManagerFactory create(final AppModule module) {
        return new AppModule_ProvideWorkManagerFactory(module);
    }

    public static WorkManager provideWorkManager(final AppModule instance) {
        // The WorkManager comes from the module method, and checkNotNullFromProvides throws a
        // NullPointerException if it is null.
        return Preconditions.checkNotNullFromProvides(instance.provideWorkManager());
    }
}
