/*
 * Supplies SharedPreferences by handing a Context from its provider to
 * AuthenticationModule.provideOAuth2SharedPreference on each get() call. The static method lets
 * other wiring run the same module logic directly, and a null return is rejected.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AuthenticationModule_ProvideOAuth2SharedPreferenceFactory implements Factory<SharedPreferences> {

    private final AuthenticationModule module;

    private final Provider<Context> contextProvider;

    public AuthenticationModule_ProvideOAuth2SharedPreferenceFactory(
        final AuthenticationModule module,
        final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // Nothing is cached here: every get() asks the context provider again and re-runs the
        // module method.
        return provideOAuth2SharedPreference(module, contextProvider.get());
    }

    public static AuthenticationModule_ProvideOAuth2SharedPreferenceFactory create(
        final AuthenticationModule module,
        final Provider<Context> contextProvider) {
        return new AuthenticationModule_ProvideOAuth2SharedPreferenceFactory(module, contextProvider);
    }

    public static SharedPreferences provideOAuth2SharedPreference(final AuthenticationModule instance, final Context context) {
        // Throws NullPointerException instead of passing null on if the module yields no
        // preferences object.
        return Preconditions.checkNotNullFromProvides(instance.provideOAuth2SharedPreference(context));
    }
}
