/*
 * Supplies a VehicleRepository by passing a VehicleDataRepository, resolved through a provider, to
 * AppModule.provideVehicleRepository. get() performs the resolution on each call and delegates to
 * the static provideVehicleRepository. That helper serves both get() and callers that already hold
 * the module and data repository.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;
import com.solraria.kaas.fcs.app.services.repositories.data.VehicleDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideVehicleRepositoryFactory implements Factory<VehicleRepository> {

    private final AppModule module;

    private final Provider<VehicleDataRepository> vehicleDataRepositoryProvider;

    public AppModule_ProvideVehicleRepositoryFactory(
            final AppModule module,
            final Provider<VehicleDataRepository> vehicleDataRepositoryProvider) {
        this.module = module;
        this.vehicleDataRepositoryProvider = vehicleDataRepositoryProvider;
    }

    @Override
    public VehicleRepository get() {
        // The provider is queried on every call, so whether the same data repository comes back
        // each time depends on its scoping elsewhere.
        return provideVehicleRepository(module, vehicleDataRepositoryProvider.get());
    }

    public static AppModule_ProvideVehicleRepositoryFactory create(
            final AppModule module,
            final Provider<VehicleDataRepository> vehicleDataRepositoryProvider) {
        return new AppModule_ProvideVehicleRepositoryFactory(module, vehicleDataRepositoryProvider);
    }

    public static VehicleRepository provideVehicleRepository(
            final AppModule instance,
            final VehicleDataRepository vehicleDataRepository) {
        // If the module yields null, checkNotNullFromProvides throws a NullPointerException at the
        // point of provision.
        return Preconditions.checkNotNullFromProvides(instance.provideVehicleRepository(vehicleDataRepository));
    }
}
