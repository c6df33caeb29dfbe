/*
 * Builds an AuthingUserDataStore from two SharedPreferences instances, a user one and an encrypted
 * one, each taken from its own provider. Both are passed to
 * AuthenticationModule.provideUserDataStore. Both providers have the same type, so only the
 * argument order of the constructor and create() decides which instance fills which role.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import android.content.SharedPreferences;

import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingUserDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AuthenticationModule_ProvideUserDataStoreFactory implements Factory<AuthingUserDataStore> {

    private final AuthenticationModule module;

    private final Provider<SharedPreferences> userSharedPreferencesProvider;

    // Must supply the encrypted preferences. Swapping it with the user provider would still
    // compile, because both are Provider<SharedPreferences>.
    private final Provider<SharedPreferences> encryptedSharedPreferencesProvider;

    public AuthenticationModule_ProvideUserDataStoreFactory(
        final AuthenticationModule module,
        final Provider<SharedPreferences> userSharedPreferencesProvider,
        final Provider<SharedPreferences> encryptedSharedPreferencesProvider) {
        this.module = module;
        this.userSharedPreferencesProvider = userSharedPreferencesProvider;
        this.encryptedSharedPreferencesProvider = encryptedSharedPreferencesProvider;
    }

    @Override
    public AuthingUserDataStore get() {
        // User preferences are fetched before encrypted ones, and each get() fetches both anew and
        // calls the module again.
        return provideUserDataStore(module, userSharedPreferencesProvider.get(), encryptedSharedPreferencesProvider.get());
    }

    public static AuthenticationModule_ProvideUserDataStoreFactory create(
        final AuthenticationModule module,
        final Provider<SharedPreferences> userSharedPreferencesProvider,
        final Provider<SharedPreferences> encryptedSharedPreferencesProvider) {
        return new AuthenticationModule_ProvideUserDataStoreFactory(module, userSharedPreferencesProvider, encryptedSharedPreferencesProvider);
    }

    public static AuthingUserDataStore provideUserDataStore(final AuthenticationModule instance, final SharedPreferences userSharedPreferences, final SharedPreferences encryptedSharedPreferences) {
        // A null store from the module raises NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideUserDataStore(userSharedPreferences, encryptedSharedPreferences));
    }
}
