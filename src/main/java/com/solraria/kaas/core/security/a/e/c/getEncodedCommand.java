/*
 * Implements the component by wrapping the module's factories in memoizing providers and pushing
 * their results into a target's fields. The private constructor builds each DoubleCheck provider
 * once per component instance, so each scoped binding yields one shared object for that component.
 * The SecurityCoreFlows provider is handed to the device and session wrapper factories, so both
 * wrappers and the core-security field receive the same flows instance. Callers get an instance
 * through builder(), set the module, then call getEncodedCommand(); the inject method can then run
 * on any number of targets.
 */
package com.solraria.kaas.core.security.a.e.c;

import com.solraria.kaas.core.security.a.e.e.setId;
import com.solraria.kaas.core.security.a.e.e.setSharedDeviceId;
import com.solraria.kaas.core.security.c.EcuCommandPrivateMembersInjector;
import com.solraria.kaas.core.security.c.KeyMaterialRepository;
import com.solraria.kaas.core.security.c.a.getId;
import com.solraria.kaas.core.security.c.c.setSerialNumber;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class getEncodedCommand implements EcuCommandPrivate {
  /**
   * Kept so the key-store binding, which has no cached provider, can call the module directly on
   * each injection.
   */
  private final setSharedDeviceId sharedDeviceModule;

  private Provider<com.solraria.kaas.core.security.core.SecurityCoreFlows> commandSourceProvider;

  private Provider<com.solraria.kaas.core.security.c.d.setSharedDeviceId> deviceWrapperProvider;

  private Provider<com.solraria.kaas.core.security.c.e.setSharedDeviceId> sessionWrapperProvider;

  private Provider<setSerialNumber> secureStoreProvider;

  private Provider<com.solraria.kaas.core.security.c.a.setEncodedCommand> cipherProvider;

  private Provider<getId> deviceIdProvider;

  // Accessor constructor used by the builder.
  getEncodedCommand(setSharedDeviceId sharedDeviceModule, byte unused) {
    this(sharedDeviceModule);
  }

  private getEncodedCommand(setSharedDeviceId sharedDeviceModuleParam) {
    this.sharedDeviceModule = sharedDeviceModuleParam;
    // Created first because the two wrapper providers below take it as their dependency.
    this.commandSourceProvider =
        DoubleCheck.provider(setId.setSharedDeviceId(sharedDeviceModuleParam));
    this.deviceWrapperProvider =
        DoubleCheck.provider(
            com.solraria.kaas.core.security.a.e.e.setSerialNumber.getEncodedCommand(
                sharedDeviceModuleParam, commandSourceProvider));
    this.sessionWrapperProvider =
        DoubleCheck.provider(
            com.solraria.kaas.core.security.a.e.e.getEncodedCommand.setEncodedCommand(
                sharedDeviceModuleParam, commandSourceProvider));
    this.secureStoreProvider =
        DoubleCheck.provider(
            com.solraria.kaas.core.security.a.e.e.getId.EcuCommandPrivate(sharedDeviceModuleParam));
    this.cipherProvider =
        DoubleCheck.provider(
            com.solraria.kaas.core.security.a.e.e.EcuCommandPrivate.EcuCommandPrivate(
                sharedDeviceModuleParam));
    this.deviceIdProvider =
        DoubleCheck.provider(
            com.solraria.kaas.core.security.a.e.e.getSharedDeviceId.setSharedDeviceId(
                sharedDeviceModuleParam));
  }

  @Override
  public final void EcuCommandPrivate(com.solraria.kaas.core.security.c.EcuCommandPrivate target) {
    EcuCommandPrivateMembersInjector.injectTlsSession(
        target, deviceWrapperProvider.get());
    EcuCommandPrivateMembersInjector.injectDesfireSession(
        target, sessionWrapperProvider.get());
    // Unlike the other fields, a new KeyMaterialRepository is built on every call, though its
    // store, cipher and flows parts are the cached singletons.
    EcuCommandPrivateMembersInjector.injectKeyStore(
        target,
        com.solraria.kaas.core.security.a.e.e.setEncodedCommand.setEncodedCommand(
            sharedDeviceModule,
            new KeyMaterialRepository(
                secureStoreProvider.get(), cipherProvider.get(), commandSourceProvider.get())));
    EcuCommandPrivateMembersInjector.injectCoreSecurity(
        target, commandSourceProvider.get());
    // The key cache is also produced per call, from the device id and cipher singletons, through a
    // static factory method.
    EcuCommandPrivateMembersInjector.injectKeyCache(
        target,
        com.solraria.kaas.core.security.c.a.getEncodedCommand.getSharedDeviceId(
            deviceIdProvider.get(), cipherProvider.get()));
  }

  public static setEncodedCommand builder() {
    return new setEncodedCommand((byte) 0);
  }

  public static final class setEncodedCommand {
    private setSharedDeviceId sharedDeviceModule;

    /**
     * The byte argument is ignored; it only selects this package-visible constructor over the
     * private one.
     */
    setEncodedCommand(byte unused) {
      this();
    }

    private setEncodedCommand() {}

    public final setEncodedCommand setEncodedCommand(setSharedDeviceId sharedDeviceModule) {
      // A null module is rejected here with a NullPointerException rather than later at build
      // time.
      this.sharedDeviceModule = Preconditions.checkNotNull(sharedDeviceModule);
      return this;
    }

    public final EcuCommandPrivate getEncodedCommand() {
      // Throws IllegalStateException if setEncodedCommand was never called before building.
      Preconditions.checkBuilderRequirement(sharedDeviceModule, setSharedDeviceId.class);
      return new getEncodedCommand(sharedDeviceModule, (byte) 0);
    }
  }
}
