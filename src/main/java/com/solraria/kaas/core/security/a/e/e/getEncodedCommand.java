/*
 * Factory for the session wrapper: each get() first resolves SecurityCoreFlows from the supplied
 * provider, then passes it to the module's provideSessionWrapper. Whether instances are shared
 * depends on the providers handed in; in the component both are DoubleCheck-wrapped, so one flows
 * object is reused. A null result fails with NullPointerException.
 */
package com.solraria.kaas.core.security.a.e.e;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class getEncodedCommand
    implements Factory<com.solraria.kaas.core.security.c.e.setSharedDeviceId> {
  private final setSharedDeviceId module;

  private final Provider<com.solraria.kaas.core.security.core.SecurityCoreFlows> commandSourceProvider;

  private getEncodedCommand(
      setSharedDeviceId module,
      Provider<com.solraria.kaas.core.security.core.SecurityCoreFlows> commandSourceProvider) {
    this.module = module;
    this.commandSourceProvider = commandSourceProvider;
  }

  public static getEncodedCommand setEncodedCommand(
      setSharedDeviceId module,
      Provider<com.solraria.kaas.core.security.core.SecurityCoreFlows> commandSourceProvider) {
    return new getEncodedCommand(module, commandSourceProvider);
  }

  @Override
  public final com.solraria.kaas.core.security.c.e.setSharedDeviceId get() {
    return Preconditions.checkNotNull(
        module.provideSessionWrapper(commandSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
