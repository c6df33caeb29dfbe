/*
 * Supplies a SharedPreferences by passing the Context from its provider to the module's
 * provideAuthingSharedPreference each time get runs.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AuthenticationModule_ProvideAuthingSharedPreferenceFactory implements Factory<SharedPreferences> {

    private final AuthenticationModule module;

    // The Context is fetched at each get, not when the factory is made.
    private final Provider<Context> contextProvider;

    public AuthenticationModule_ProvideAuthingSharedPreferenceFactory(
        final AuthenticationModule module,
        final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideAuthingSharedPreference(module, contextProvider.get());
    }

    public static AuthenticationModule_ProvideAuthingSharedPreferenceFactory create(
        final AuthenticationModule module,
        final Provider<Context> contextProvider) {
        // Static shorthand for the constructor, used when wiring the module and the Context
        // provider together.
        return new AuthenticationModule_ProvideAuthingSharedPreferenceFactory(module, contextProvider);
    }

    public static SharedPreferences provideAuthingSharedPreference(final AuthenticationModule instance, final Context context) {
        // The result is checked for null, so a module that returns null fails here with a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideAuthingSharedPreference(context));
    }
}
