/*
 * Equips a VehiclesDownloadWorker with three collaborators: a VehicleRepository, a
 * SharingRepository and an AuthenticationInterface. create and the constructor take one Dagger
 * Provider for each. injectMembers resolves them in a fixed order (vehicle repository, then
 * sharing repository, then authentication interface) and passes each result to its own static
 * setter. The setters can also be called one at a time to fill a single field.
 */
package com.solraria.kaas.fcs.app.core.worker.history;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VehiclesDownloadWorker_MembersInjector implements MembersInjector<VehiclesDownloadWorker> {
  /**
   * The three provider fields are final and assigned only in the constructor, one for each
   * injected field of the worker.
   */
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<SharingRepository> sharingRepositoryProvider;

  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  public VehiclesDownloadWorker_MembersInjector(
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<SharingRepository> sharingRepositoryProvider,
      Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.sharingRepositoryProvider = sharingRepositoryProvider;
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
  }

  public static MembersInjector<VehiclesDownloadWorker> create(
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<SharingRepository> sharingRepositoryProvider,
      Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    return new VehiclesDownloadWorker_MembersInjector(vehicleRepositoryProvider, sharingRepositoryProvider, authenticationInterfaceProvider);
  }

  @Override
  public void injectMembers(VehiclesDownloadWorker instance) {
    // Providers are resolved one after another. If one throws, the fields after it stay unset,
    // while the fields before it keep their newly assigned values.
    injectVehicleRepository(instance, vehicleRepositoryProvider.get());
    injectSharingRepository(instance, sharingRepositoryProvider.get());
    injectAuthenticationInterface(instance, authenticationInterfaceProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.core.worker.history.VehiclesDownloadWorker.vehicleRepository")
  public static void injectVehicleRepository(VehiclesDownloadWorker instance,
      VehicleRepository vehicleRepository) {
    instance.vehicleRepository = vehicleRepository;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.core.worker.history.VehiclesDownloadWorker.sharingRepository")
  public static void injectSharingRepository(VehiclesDownloadWorker instance,
      SharingRepository sharingRepository) {
    instance.sharingRepository = sharingRepository;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.core.worker.history.VehiclesDownloadWorker.authenticationInterface")
  public static void injectAuthenticationInterface(VehiclesDownloadWorker instance,
      AuthenticationInterface authenticationInterface) {
    // Like the other two setters, this is a bare assignment, so the worker's
    // authenticationInterface field must not be private.
    instance.authenticationInterface = authenticationInterface;
  }
}
