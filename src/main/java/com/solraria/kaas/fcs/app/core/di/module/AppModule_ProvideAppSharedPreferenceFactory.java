/*
 * Supplies a SharedPreferences object by calling AppModule.provideAppSharedPreference with a
 * Context taken from a provider on every get(). The static provideAppSharedPreference is the
 * single path to the module method. get() uses it, and callers that already have a module and
 * context can call it directly.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideAppSharedPreferenceFactory implements Factory<SharedPreferences> {

    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AppModule_ProvideAppSharedPreferenceFactory(
            final AppModule module,
            final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // A Context is fetched from contextProvider on each call, so the factory never caches a
        // context or a preferences object of its own.
        return provideAppSharedPreference(module, contextProvider.get());
    }

    public static AppModule_ProvideAppSharedPreferenceFactory create(
            final AppModule module,
            final Provider<Context> contextProvider) {
        return new AppModule_ProvideAppSharedPreferenceFactory(module, contextProvider);
    }

    public static SharedPreferences provideAppSharedPreference(
            final AppModule instance,
            final Context context) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a null SharedPreferences never reaches a consumer.
        return Preconditions.checkNotNullFromProvides(instance.provideAppSharedPreference(context));
    }
}
