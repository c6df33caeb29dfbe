/*
 * Supplies a UserDataStore to the Dagger graph. It takes an AuthingUserDataStore from its provider
 * and passes it to AuthenticationModule.provideMotherUserDataStore. The module and provider are
 * fixed at construction. Each get() pulls the dependency again and calls the module again, and a
 * null result fails at once.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingUserDataStore;
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.UserDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AuthenticationModule_ProvideMotherUserDataStoreFactory implements Factory<UserDataStore> {

    private final AuthenticationModule module;

    private final Provider<AuthingUserDataStore> authingUserDataStoreProvider;

    public AuthenticationModule_ProvideMotherUserDataStoreFactory(
        final AuthenticationModule module,
        final Provider<AuthingUserDataStore> authingUserDataStoreProvider) {
        this.module = module;
        this.authingUserDataStoreProvider = authingUserDataStoreProvider;
    }

    @Override
    public UserDataStore get() {
        // The provider is queried on every call, so whether the same store comes back depends on
        // that provider's scoping and the module method, not on this class.
        return provideMotherUserDataStore(module, authingUserDataStoreProvider.get());
    }

    public static AuthenticationModule_ProvideMotherUserDataStoreFactory create(
        final AuthenticationModule module,
        final Provider<AuthingUserDataStore> authingUserDataStoreProvider) {
        return new AuthenticationModule_ProvideMotherUserDataStoreFactory(module, authingUserDataStoreProvider);
    }

    public static UserDataStore provideMotherUserDataStore(final AuthenticationModule instance, final AuthingUserDataStore authingUserDataStore) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // consumers never receive a null store.
        return Preconditions.checkNotNullFromProvides(instance.provideMotherUserDataStore(authingUserDataStore));
    }
}
