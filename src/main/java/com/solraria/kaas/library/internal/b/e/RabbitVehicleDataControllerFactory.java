/*
 * Supplies the async binding named "RabbitVehicleDataController": get() takes an
 * internal.d.Callable from callableProvider and hands it to
 * KaasModule.provideRabbitVehicleDataController, which returns the same object.
 */
package com.solraria.kaas.library.internal.b.e;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RabbitVehicleDataControllerFactory implements Factory<com.solraria.kaas.library.internal.d.async> {

  private final KaasModule module;

  /**
   * Resolved at each get() rather than in the constructor, and never stored.
   */
  private final Provider<com.solraria.kaas.library.internal.d.Callable> callableProvider;

  private RabbitVehicleDataControllerFactory(
      KaasModule module, Provider<com.solraria.kaas.library.internal.d.Callable> callableProvider) {
    this.module = module;
    this.callableProvider = callableProvider;
  }

  public static RabbitVehicleDataControllerFactory create(
      KaasModule module, Provider<com.solraria.kaas.library.internal.d.Callable> callableProvider) {
    return new RabbitVehicleDataControllerFactory(module, callableProvider);
  }

  @Override
  public final com.solraria.kaas.library.internal.d.async get() {
    // Null from the module turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRabbitVehicleDataController(callableProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
