/*
 * Produces a LocalVehicleDataStore by giving a VehicleDataStoreFactory, resolved from its
 * provider, to DataStoreModule.provideLocalVehicleDataStore. The cloud vehicle provider takes the
 * same factory type through a different module method. get() resolves, delegates and null-checks
 * on every call.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalVehicleDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.VehicleDataStoreFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class DataStoreModule_ProvideLocalVehicleDataStoreFactory implements Factory<LocalVehicleDataStore> {

    private final DataStoreModule module;

    private final Provider<VehicleDataStoreFactory> vehicleDataStoreFactoryProvider;

    public DataStoreModule_ProvideLocalVehicleDataStoreFactory(
        final DataStoreModule module,
        final Provider<VehicleDataStoreFactory> vehicleDataStoreFactoryProvider) {
        this.module = module;
        this.vehicleDataStoreFactoryProvider = vehicleDataStoreFactoryProvider;
    }

    @Override
    public LocalVehicleDataStore get() {
        // The vehicle factory provider is asked again on every call, and the module method runs
        // again each time.
        return provideLocalVehicleDataStore(module, vehicleDataStoreFactoryProvider.get());
    }

    public static DataStoreModule_ProvideLocalVehicleDataStoreFactory create(
        final DataStoreModule module,
        final Provider<VehicleDataStoreFactory> vehicleDataStoreFactoryProvider) {
        return new DataStoreModule_ProvideLocalVehicleDataStoreFactory(module, vehicleDataStoreFactoryProvider);
    }

    public static LocalVehicleDataStore provideLocalVehicleDataStore(final DataStoreModule instance, final VehicleDataStoreFactory vehicleDataStoreFactory) {
        // checkNotNullFromProvides throws NullPointerException if the module yields null, so the
        // local vehicle store is always non-null when returned.
        return Preconditions.checkNotNullFromProvides(instance.provideLocalVehicleDataStore(vehicleDataStoreFactory));
    }
}
