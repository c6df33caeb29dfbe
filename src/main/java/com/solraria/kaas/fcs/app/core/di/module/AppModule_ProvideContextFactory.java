/*
 * Supplies the Context binding by calling provideContext on the held AppModule at each get; no
 * instance is kept here.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideContextFactory implements Factory<Context> {

    private final AppModule module;

    public AppModule_ProvideContextFactory(
        final AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static AppModule_ProvideContextFactory create(
        final AppModule module) {
        return new AppModule_ProvideContextFactory(module);
    }

    public static Context provideContext(final AppModule instance) {
        // A null from provideContext fails here with a NullPointerException instead of reaching an
        // injected field.
        return Preconditions.checkNotNullFromProvides(instance.provideContext());
    }
}
