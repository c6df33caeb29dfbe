/*
 * Factory for the device wrapper: get() resolves SecurityCoreFlows from the given provider and
 * hands it to provideDeviceWrapper, which builds a TlsSessionController around it. With the
 * component's DoubleCheck providers, this wrapper and the session wrapper share one flows
 * instance. A null result throws NullPointerException.
 */
package com.solraria.kaas.core.security.a.e.e;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class setSerialNumber
    implements Factory<com.solraria.kaas.core.security.c.d.setSharedDeviceId> {
  private final setSharedDeviceId module;

  private final Provider<com.solraria.kaas.core.security.core.SecurityCoreFlows> commandSourceProvider;

  private setSerialNumber(
      setSharedDeviceId module,
      Provider<com.solraria.kaas.core.security.core.SecurityCoreFlows> commandSourceProvider) {
    this.module = module;
    this.commandSourceProvider = commandSourceProvider;
  }

  public static setSerialNumber getEncodedCommand(
      setSharedDeviceId module,
      Provider<com.solraria.kaas.core.security.core.SecurityCoreFlows> commandSourceProvider) {
    return new setSerialNumber(module, commandSourceProvider);
  }

  @Override
  public final com.solraria.kaas.core.security.c.d.setSharedDeviceId get() {
    return Preconditions.checkNotNull(
        module.provideDeviceWrapper(commandSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
