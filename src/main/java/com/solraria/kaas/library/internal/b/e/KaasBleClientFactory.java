/*
 * Supplies the KaasBleClient that KaasModule creates from its Application. This class does no
 * caching, so a single shared client relies on the binding's @Singleton scope.
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.ble.KaasBleClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KaasBleClientFactory implements Factory<KaasBleClient> {

  private final KaasModule module;

  private KaasBleClientFactory(KaasModule module) {
    this.module = module;
  }

  public static KaasBleClientFactory create(KaasModule module) {
    return new KaasBleClientFactory(module);
  }

  @Override
  public final KaasBleClient get() {
    // A null client triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideKaasBleClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
