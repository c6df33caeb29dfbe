/*
 * Provides the async binding qualified as "MouseVehicleDataController": get() passes the
 * internal.d.sync instance from sourceProvider through
 * KaasModule.provideMouseVehicleDataController, which returns that same object.
 */
package com.solraria.kaas.library.internal.b.e;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MouseVehicleDataControllerFactory implements Factory<com.solraria.kaas.library.internal.d.async> {

  private final KaasModule module;

  /**
   * Called once per get(); this class keeps nothing between calls.
   */
  private final Provider<com.solraria.kaas.library.internal.d.sync> sourceProvider;

  private MouseVehicleDataControllerFactory(
      KaasModule module, Provider<com.solraria.kaas.library.internal.d.sync> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static MouseVehicleDataControllerFactory create(
      KaasModule module, Provider<com.solraria.kaas.library.internal.d.sync> sourceProvider) {
    return new MouseVehicleDataControllerFactory(module, sourceProvider);
  }

  @Override
  public final com.solraria.kaas.library.internal.d.async get() {
    // Throws NullPointerException with this message if the module hands back null.
    return Preconditions.checkNotNull(
            module.provideMouseVehicleDataController(sourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
