/*
 * Produces a CloudVehicleDataStore by handing a VehicleDataStoreFactory, taken from its provider,
 * to DataStoreModule.provideCloudVehicleDataStore. The module and provider are fixed when create()
 * or the constructor runs. Each get() resolves the vehicle factory, calls the module and checks
 * the result for null.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudVehicleDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.VehicleDataStoreFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class DataStoreModule_ProvideCloudVehicleDataStoreFactory implements Factory<CloudVehicleDataStore> {

    private final DataStoreModule module;

    private final Provider<VehicleDataStoreFactory> vehicleDataStoreFactoryProvider;

    public DataStoreModule_ProvideCloudVehicleDataStoreFactory(
        final DataStoreModule module,
        final Provider<VehicleDataStoreFactory> vehicleDataStoreFactoryProvider) {
        this.module = module;
        this.vehicleDataStoreFactoryProvider = vehicleDataStoreFactoryProvider;
    }

    @Override
    public CloudVehicleDataStore get() {
        // Because the provider is consulted on every call, repeated get() calls share a store only
        // if the provider or module arranges it.
        return provideCloudVehicleDataStore(module, vehicleDataStoreFactoryProvider.get());
    }

    public static DataStoreModule_ProvideCloudVehicleDataStoreFactory create(
        final DataStoreModule module,
        final Provider<VehicleDataStoreFactory> vehicleDataStoreFactoryProvider) {
        return new DataStoreModule_ProvideCloudVehicleDataStoreFactory(module, vehicleDataStoreFactoryProvider);
    }

    public static CloudVehicleDataStore provideCloudVehicleDataStore(final DataStoreModule instance, final VehicleDataStoreFactory vehicleDataStoreFactory) {
        // Null from the module raises NullPointerException here, so injection sites always receive
        // a vehicle store.
        return Preconditions.checkNotNullFromProvides(instance.provideCloudVehicleDataStore(vehicleDataStoreFactory));
    }
}
