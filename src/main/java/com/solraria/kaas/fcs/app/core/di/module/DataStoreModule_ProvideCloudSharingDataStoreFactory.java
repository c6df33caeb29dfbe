/*
 * Produces a CloudSharingDataStore by passing a SharingDataStoreFactory, resolved from its
 * provider, to DataStoreModule.provideCloudSharingDataStore. get() is the graph's entry point. The
 * static helpers let other wiring construct this factory or invoke the module method with a
 * factory it already holds, under the same null check.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudSharingDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.SharingDataStoreFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class DataStoreModule_ProvideCloudSharingDataStoreFactory implements Factory<CloudSharingDataStore> {

    private final DataStoreModule module;

    private final Provider<SharingDataStoreFactory> sharingDataStoreFactoryProvider;

    public DataStoreModule_ProvideCloudSharingDataStoreFactory(
        final DataStoreModule module,
        final Provider<SharingDataStoreFactory> sharingDataStoreFactoryProvider) {
        this.module = module;
        this.sharingDataStoreFactoryProvider = sharingDataStoreFactoryProvider;
    }

    @Override
    public CloudSharingDataStore get() {
        // Reads the sharing factory provider anew on every call and re-runs the module method each
        // time.
        return provideCloudSharingDataStore(module, sharingDataStoreFactoryProvider.get());
    }

    public static DataStoreModule_ProvideCloudSharingDataStoreFactory create(
        final DataStoreModule module,
        final Provider<SharingDataStoreFactory> sharingDataStoreFactoryProvider) {
        return new DataStoreModule_ProvideCloudSharingDataStoreFactory(module, sharingDataStoreFactoryProvider);
    }

    public static CloudSharingDataStore provideCloudSharingDataStore(final DataStoreModule instance, final SharingDataStoreFactory sharingDataStoreFactory) {
        // checkNotNullFromProvides turns a null module result into a NullPointerException, so a
        // null sharing store never reaches consumers.
        return Preconditions.checkNotNullFromProvides(instance.provideCloudSharingDataStore(sharingDataStoreFactory));
    }
}
