/*
 * Produces a CloudHistoryDataStore by asking DataStoreModule.provideCloudHistoryDataStore to build
 * it from a HistoryDataStoreFactory held behind a provider. get() resolves that factory and
 * delegates to the static method, which wraps the module result in a null check. Each call repeats
 * both steps.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudHistoryDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.HistoryDataStoreFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class DataStoreModule_ProvideCloudHistoryDataStoreFactory implements Factory<CloudHistoryDataStore> {

    private final DataStoreModule module;

    private final Provider<HistoryDataStoreFactory> historyDataStoreFactoryProvider;

    public DataStoreModule_ProvideCloudHistoryDataStoreFactory(
        final DataStoreModule module,
        final Provider<HistoryDataStoreFactory> historyDataStoreFactoryProvider) {
        this.module = module;
        this.historyDataStoreFactoryProvider = historyDataStoreFactoryProvider;
    }

    @Override
    public CloudHistoryDataStore get() {
        // The history factory provider is read on each get(), so this class keeps no instance of
        // its own between calls.
        return provideCloudHistoryDataStore(module, historyDataStoreFactoryProvider.get());
    }

    public static DataStoreModule_ProvideCloudHistoryDataStoreFactory create(
        final DataStoreModule module,
        final Provider<HistoryDataStoreFactory> historyDataStoreFactoryProvider) {
        return new DataStoreModule_ProvideCloudHistoryDataStoreFactory(module, historyDataStoreFactoryProvider);
    }

    public static CloudHistoryDataStore provideCloudHistoryDataStore(final DataStoreModule instance, final HistoryDataStoreFactory historyDataStoreFactory) {
        // If the module returns null, Preconditions throws NullPointerException here rather than
        // handing null to an injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideCloudHistoryDataStore(historyDataStoreFactory));
    }
}
