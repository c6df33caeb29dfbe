/*
 * Produces a CloudSessionDataStore by feeding a SessionDataStoreFactory, read from its provider,
 * into DataStoreModule.provideCloudSessionDataStore. The module reference and provider are set
 * once in the constructor. Every get() resolves the session factory again and rebuilds through the
 * module, and any null result is rejected.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudSessionDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.SessionDataStoreFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class DataStoreModule_ProvideCloudSessionDataStoreFactory implements Factory<CloudSessionDataStore> {

    private final DataStoreModule module;

    private final Provider<SessionDataStoreFactory> sessionDataStoreFactoryProvider;

    public DataStoreModule_ProvideCloudSessionDataStoreFactory(
        final DataStoreModule module,
        final Provider<SessionDataStoreFactory> sessionDataStoreFactoryProvider) {
        this.module = module;
        this.sessionDataStoreFactoryProvider = sessionDataStoreFactoryProvider;
    }

    @Override
    public CloudSessionDataStore get() {
        // Whether callers share one store depends on the provider's scope and the module method,
        // because this call neither caches nor reuses a result.
        return provideCloudSessionDataStore(module, sessionDataStoreFactoryProvider.get());
    }

    public static DataStoreModule_ProvideCloudSessionDataStoreFactory create(
        final DataStoreModule module,
        final Provider<SessionDataStoreFactory> sessionDataStoreFactoryProvider) {
        return new DataStoreModule_ProvideCloudSessionDataStoreFactory(module, sessionDataStoreFactoryProvider);
    }

    public static CloudSessionDataStore provideCloudSessionDataStore(final DataStoreModule instance, final SessionDataStoreFactory sessionDataStoreFactory) {
        // The module's return value passes through checkNotNullFromProvides, so a null store
        // surfaces as NullPointerException at this point.
        return Preconditions.checkNotNullFromProvides(instance.provideCloudSessionDataStore(sessionDataStoreFactory));
    }
}
