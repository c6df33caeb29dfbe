/*
 * Factory that asks the module for the secure store on each get(); which implementation comes back
 * depends on the SDK level checked in provideSecureStore. Null results throw NullPointerException.
 */
package com.solraria.kaas.core.security.a.e.e;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class getId implements Factory<com.solraria.kaas.core.security.c.c.setSerialNumber> {
  private final setSharedDeviceId module;

  private getId(setSharedDeviceId module) {
    this.module = module;
  }

  public static getId EcuCommandPrivate(setSharedDeviceId module) {
    return new getId(module);
  }

  @Override
  public final com.solraria.kaas.core.security.c.c.setSerialNumber get() {
    return Preconditions.checkNotNull(
        module.provideSecureStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
