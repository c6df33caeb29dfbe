/*
 * Produces a LocalHistoryDataStore from a HistoryDataStoreFactory supplied by a provider, through
 * DataStoreModule.provideLocalHistoryDataStore. Its construction matches the cloud history
 * provider, so both history stores are built from the same factory type but through different
 * module methods.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.HistoryDataStoreFactory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalHistoryDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class DataStoreModule_ProvideLocalHistoryDataStoreFactory implements Factory<LocalHistoryDataStore> {

    private final DataStoreModule module;

    private final Provider<HistoryDataStoreFactory> historyDataStoreFactoryProvider;

    public DataStoreModule_ProvideLocalHistoryDataStoreFactory(
        final DataStoreModule module,
        final Provider<HistoryDataStoreFactory> historyDataStoreFactoryProvider) {
        this.module = module;
        this.historyDataStoreFactoryProvider = historyDataStoreFactoryProvider;
    }

    @Override
    public LocalHistoryDataStore get() {
        // Fetches the history factory on each call and asks the module for a local store again;
        // nothing is stored between calls.
        return provideLocalHistoryDataStore(module, historyDataStoreFactoryProvider.get());
    }

    public static DataStoreModule_ProvideLocalHistoryDataStoreFactory create(
        final DataStoreModule module,
        final Provider<HistoryDataStoreFactory> historyDataStoreFactoryProvider) {
        return new DataStoreModule_ProvideLocalHistoryDataStoreFactory(module, historyDataStoreFactoryProvider);
    }

    public static LocalHistoryDataStore provideLocalHistoryDataStore(final DataStoreModule instance, final HistoryDataStoreFactory historyDataStoreFactory) {
        // A null local store from the module becomes a NullPointerException instead of being
        // injected.
        return Preconditions.checkNotNullFromProvides(instance.provideLocalHistoryDataStore(historyDataStoreFactory));
    }
}
