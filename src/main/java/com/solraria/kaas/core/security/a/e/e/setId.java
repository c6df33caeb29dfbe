/*
 * Factory for SecurityCoreFlows that calls provideCommandSource on every get(); that module method
 * creates a new object each time, so sharing relies on the component's DoubleCheck wrapper.
 */
package com.solraria.kaas.core.security.a.e.e;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class setId implements Factory<com.solraria.kaas.core.security.core.SecurityCoreFlows> {
  private final setSharedDeviceId module;

  private setId(setSharedDeviceId module) {
    this.module = module;
  }

  public static setId setSharedDeviceId(setSharedDeviceId module) {
    return new setId(module);
  }

  @Override
  public final com.solraria.kaas.core.security.core.SecurityCoreFlows get() {
    return Preconditions.checkNotNull(
        module.provideCommandSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
