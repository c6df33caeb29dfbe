/*
 * Dagger factory that calls the module's provideCipher on every get() and keeps no cache of its
 * own; the component wraps it in DoubleCheck for sharing. A null result raises
 * NullPointerException.
 */
package com.solraria.kaas.core.security.a.e.e;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EcuCommandPrivate
    implements Factory<com.solraria.kaas.core.security.c.a.setEncodedCommand> {
  private final setSharedDeviceId module;

  private EcuCommandPrivate(setSharedDeviceId module) {
    this.module = module;
  }

  public static EcuCommandPrivate EcuCommandPrivate(setSharedDeviceId module) {
    return new EcuCommandPrivate(module);
  }

  @Override
  public final com.solraria.kaas.core.security.c.a.setEncodedCommand get() {
    return Preconditions.checkNotNull(
        module.provideCipher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
