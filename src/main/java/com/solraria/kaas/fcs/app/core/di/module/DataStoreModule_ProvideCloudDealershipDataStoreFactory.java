/*
 * Supplies a CloudDealershipDataStore by passing the DealershipDataStoreFactory from its provider
 * into DataStoreModule.provideCloudDealershipDataStore. The Dagger graph uses get(). create()
 * builds this factory, and the static provide method calls the module logic directly with a
 * dealership factory that is already resolved.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudDealershipDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.DealershipDataStoreFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class DataStoreModule_ProvideCloudDealershipDataStoreFactory implements Factory<CloudDealershipDataStore> {

    private final DataStoreModule module;

    private final Provider<DealershipDataStoreFactory> dealershipDataStoreFactoryProvider;

    public DataStoreModule_ProvideCloudDealershipDataStoreFactory(
        final DataStoreModule module,
        final Provider<DealershipDataStoreFactory> dealershipDataStoreFactoryProvider) {
        this.module = module;
        this.dealershipDataStoreFactoryProvider = dealershipDataStoreFactoryProvider;
    }

    @Override
    public CloudDealershipDataStore get() {
        // Resolves the dealership factory on every call, so reuse of the returned store depends on
        // that provider's scope and on the module method.
        return provideCloudDealershipDataStore(module, dealershipDataStoreFactoryProvider.get());
    }

    public static DataStoreModule_ProvideCloudDealershipDataStoreFactory create(
        final DataStoreModule module,
        final Provider<DealershipDataStoreFactory> dealershipDataStoreFactoryProvider) {
        return new DataStoreModule_ProvideCloudDealershipDataStoreFactory(module, dealershipDataStoreFactoryProvider);
    }

    public static CloudDealershipDataStore provideCloudDealershipDataStore(final DataStoreModule instance, final DealershipDataStoreFactory dealershipDataStoreFactory) {
        // Null from the module becomes a NullPointerException instead of reaching consumers.
        return Preconditions.checkNotNullFromProvides(instance.provideCloudDealershipDataStore(dealershipDataStoreFactory));
    }
}
