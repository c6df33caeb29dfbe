/*
 * Supplies a second SharedPreferences binding by calling AppModule.provideUserSharedPreference
 * with a Context from a provider. Which preferences file or mode it uses is decided by the module
 * method, not here. get() fetches the context on each call and delegates through the static
 * provideUserSharedPreference.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideUserSharedPreferenceFactory implements Factory<SharedPreferences> {

    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AppModule_ProvideUserSharedPreferenceFactory(
            final AppModule module,
            final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideUserSharedPreference(module, contextProvider.get());
    }

    public static AppModule_ProvideUserSharedPreferenceFactory create(
            final AppModule module,
            final Provider<Context> contextProvider) {
        return new AppModule_ProvideUserSharedPreferenceFactory(module, contextProvider);
    }

    public static SharedPreferences provideUserSharedPreference(
            final AppModule instance,
            final Context context) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // consumers always receive a non-null SharedPreferences.
        return Preconditions.checkNotNullFromProvides(instance.provideUserSharedPreference(context));
    }
}
