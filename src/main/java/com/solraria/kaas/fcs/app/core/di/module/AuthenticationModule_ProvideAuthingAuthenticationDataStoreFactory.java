/*
 * Builds the AuthingAuthenticationDataStore from an AuthingUserDataStore and a SharedPreferences.
 * Both are taken from providers when get runs and handed to the module's
 * provideAuthingAuthenticationDataStore. Each get asks both providers again, so whether the
 * instances are shared depends on their own scopes.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import android.content.SharedPreferences;

import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingAuthenticationDataStore;
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingUserDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AuthenticationModule_ProvideAuthingAuthenticationDataStoreFactory implements Factory<AuthingAuthenticationDataStore> {

    private final AuthenticationModule module;

    private final Provider<AuthingUserDataStore> userDataStoreProvider;

    // The type is plain SharedPreferences, with no qualifier, so the component must have exactly
    // one such binding; a second one would clash.
    private final Provider<SharedPreferences> authingSharedPreferencesProvider;

    public AuthenticationModule_ProvideAuthingAuthenticationDataStoreFactory(
        final AuthenticationModule module,
        final Provider<AuthingUserDataStore> userDataStoreProvider,
        final Provider<SharedPreferences> authingSharedPreferencesProvider) {
        this.module = module;
        this.userDataStoreProvider = userDataStoreProvider;
        this.authingSharedPreferencesProvider = authingSharedPreferencesProvider;
    }

    @Override
    public AuthingAuthenticationDataStore get() {
        // The user data store is fetched first, then the preferences, matching the module method's
        // parameter order.
        return provideAuthingAuthenticationDataStore(module, userDataStoreProvider.get(), authingSharedPreferencesProvider.get());
    }

    public static AuthenticationModule_ProvideAuthingAuthenticationDataStoreFactory create(
        final AuthenticationModule module,
        final Provider<AuthingUserDataStore> userDataStoreProvider,
        final Provider<SharedPreferences> authingSharedPreferencesProvider) {
        return new AuthenticationModule_ProvideAuthingAuthenticationDataStoreFactory(module, userDataStoreProvider, authingSharedPreferencesProvider);
    }

    public static AuthingAuthenticationDataStore provideAuthingAuthenticationDataStore(final AuthenticationModule instance, final AuthingUserDataStore userDataStore, final SharedPreferences authingSharedPreferences) {
        // A null data store from the module throws NullPointerException here instead of being
        // injected.
        return Preconditions.checkNotNullFromProvides(instance.provideAuthingAuthenticationDataStore(userDataStore, authingSharedPreferences));
    }
}
