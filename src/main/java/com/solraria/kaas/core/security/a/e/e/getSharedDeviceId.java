/*
 * Factory returning the module's provideDeviceId result each time get() runs; it holds no state
 * besides the module, and a null result throws NullPointerException.
 */
package com.solraria.kaas.core.security.a.e.e;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class getSharedDeviceId implements Factory<com.solraria.kaas.core.security.c.a.getId> {
  private final setSharedDeviceId module;

  private getSharedDeviceId(setSharedDeviceId module) {
    this.module = module;
  }

  public static getSharedDeviceId setSharedDeviceId(setSharedDeviceId module) {
    return new getSharedDeviceId(module);
  }

  @Override
  public final com.solraria.kaas.core.security.c.a.getId get() {
    return Preconditions.checkNotNull(
        module.provideDeviceId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
