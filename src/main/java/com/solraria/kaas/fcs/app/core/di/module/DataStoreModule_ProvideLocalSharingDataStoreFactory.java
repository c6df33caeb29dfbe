/*
 * Produces a LocalSharingDataStore by passing a SharingDataStoreFactory, read from its provider,
 * into DataStoreModule.provideLocalSharingDataStore. This mirrors the cloud sharing provider,
 * which takes the same factory type but calls a different module method. Every get() resolves the
 * dependency again and null-checks the result.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalSharingDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.SharingDataStoreFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class DataStoreModule_ProvideLocalSharingDataStoreFactory implements Factory<LocalSharingDataStore> {

    private final DataStoreModule module;

    private final Provider<SharingDataStoreFactory> sharingDataStoreFactoryProvider;

    public DataStoreModule_ProvideLocalSharingDataStoreFactory(
        final DataStoreModule module,
        final Provider<SharingDataStoreFactory> sharingDataStoreFactoryProvider) {
        this.module = module;
        this.sharingDataStoreFactoryProvider = sharingDataStoreFactoryProvider;
    }

    @Override
    public LocalSharingDataStore get() {
        // Each call re-reads the sharing factory provider and rebuilds through the module, so this
        // class shares no instance between callers.
        return provideLocalSharingDataStore(module, sharingDataStoreFactoryProvider.get());
    }

    public static DataStoreModule_ProvideLocalSharingDataStoreFactory create(
        final DataStoreModule module,
        final Provider<SharingDataStoreFactory> sharingDataStoreFactoryProvider) {
        return new DataStoreModule_ProvideLocalSharingDataStoreFactory(module, sharingDataStoreFactoryProvider);
    }

    public static LocalSharingDataStore provideLocalSharingDataStore(final DataStoreModule instance, final SharingDataStoreFactory sharingDataStoreFactory) {
        // Rejects a null module result with NullPointerException, so consumers never see a missing
        // local sharing store.
        return Preconditions.checkNotNullFromProvides(instance.provideLocalSharingDataStore(sharingDataStoreFactory));
    }
}
