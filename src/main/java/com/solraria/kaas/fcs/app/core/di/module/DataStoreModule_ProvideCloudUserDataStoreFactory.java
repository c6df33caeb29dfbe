/*
 * Produces a CloudUserDataStore by passing a UserDataStoreFactory from its provider to
 * DataStoreModule.provideCloudUserDataStore. get() resolves the dependency and delegates to the
 * static method. The static method can also be called directly with a factory that is already
 * resolved.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudUserDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.UserDataStoreFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class DataStoreModule_ProvideCloudUserDataStoreFactory implements Factory<CloudUserDataStore> {

    private final DataStoreModule module;

    private final Provider<UserDataStoreFactory> userDataStoreFactoryProvider;

    public DataStoreModule_ProvideCloudUserDataStoreFactory(
        final DataStoreModule module,
        final Provider<UserDataStoreFactory> userDataStoreFactoryProvider) {
        this.module = module;
        this.userDataStoreFactoryProvider = userDataStoreFactoryProvider;
    }

    @Override
    public CloudUserDataStore get() {
        // No result is cached: each call fetches the user factory and asks the module for a store
        // again.
        return provideCloudUserDataStore(module, userDataStoreFactoryProvider.get());
    }

    public static DataStoreModule_ProvideCloudUserDataStoreFactory create(
        final DataStoreModule module,
        final Provider<UserDataStoreFactory> userDataStoreFactoryProvider) {
        return new DataStoreModule_ProvideCloudUserDataStoreFactory(module, userDataStoreFactoryProvider);
    }

    public static CloudUserDataStore provideCloudUserDataStore(final DataStoreModule instance, final UserDataStoreFactory userDataStoreFactory) {
        // A null result from the module is rejected with NullPointerException before it is
        // returned.
        return Preconditions.checkNotNullFromProvides(instance.provideCloudUserDataStore(userDataStoreFactory));
    }
}
