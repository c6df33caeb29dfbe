/*
 * Sets the VehicleManager field of a BootReceiver from a Dagger Provider. It does this either
 * through injectMembers or through a direct call to the static setter with a VehicleManager the
 * caller already has.
 */
package com.solraria.kaas.fcs.app.core.notifications.locals;

import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  /**
   * Kept as a Provider rather than a resolved value, so the provider is asked again on every
   * injectMembers call.
   */
  private final Provider<VehicleManager> vehicleManagerProvider;

  public BootReceiver_MembersInjector(Provider<VehicleManager> vehicleManagerProvider) {
    this.vehicleManagerProvider = vehicleManagerProvider;
  }

  public static MembersInjector<BootReceiver> create(
      Provider<VehicleManager> vehicleManagerProvider) {
    return new BootReceiver_MembersInjector(vehicleManagerProvider);
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    injectVehicleManager(instance, vehicleManagerProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.core.notifications.locals.BootReceiver.vehicleManager")
  public static void injectVehicleManager(BootReceiver instance, VehicleManager vehicleManager) {
    // A direct field write, so BootReceiver.vehicleManager must stay visible to this class, which
    // means it cannot be private.
    instance.vehicleManager = vehicleManager;
  }
}
