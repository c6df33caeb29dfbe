/*
 * Factory the component calls to get the Application. It asks the AppModule it holds each time get
 * runs and keeps no instance itself.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideApplicationFactory implements Factory<Application> {

    private final AppModule module;

    public AppModule_ProvideApplicationFactory(
        final AppModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return provideApplication(module);
    }

    public static AppModule_ProvideApplicationFactory create(
        final AppModule module) {
        return new AppModule_ProvideApplicationFactory(module);
    }

    public static Application provideApplication(final AppModule instance) {
        // checkNotNullFromProvides throws a NullPointerException if provideApplication returns
        // null, so an injected field never receives a null Application.
        return Preconditions.checkNotNullFromProvides(instance.provideApplication());
    }
}
