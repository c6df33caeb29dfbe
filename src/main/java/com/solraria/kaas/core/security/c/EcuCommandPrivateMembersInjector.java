/*
 * Dagger members injector that fills the five package-private @Inject fields of EcuCommandPrivate
 * from their providers. injectMembers takes one fresh value from each provider per call and
 * assigns it through the static setters, which can also be called one at a time. The
 * EcuCommandPrivate constructor uses keyCache and tlsSession straight after injection, so every
 * field must be filled before the constructor continues.
 */
package com.solraria.kaas.core.security.c;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EcuCommandPrivateMembersInjector implements MembersInjector<EcuCommandPrivate> {
  private Provider<com.solraria.kaas.core.security.c.d.setSharedDeviceId> tlsSessionProvider;

  private Provider<com.solraria.kaas.core.security.c.a.setSharedDeviceId> keyCacheProvider;

  private Provider<com.solraria.kaas.core.security.c.e.setSharedDeviceId>
      desfireSessionProvider;

  private Provider<setEncodedCommand> keyStoreProvider;

  private Provider<com.solraria.kaas.core.security.core.SecurityCoreFlows> coreSecurityProvider;

  public EcuCommandPrivateMembersInjector(Provider<com.solraria.kaas.core.security.c.d.setSharedDeviceId> tlsSessionProvider, Provider<com.solraria.kaas.core.security.c.a.setSharedDeviceId> keyCacheProvider, Provider<com.solraria.kaas.core.security.c.e.setSharedDeviceId> desfireSessionProvider, Provider<setEncodedCommand> keyStoreProvider, Provider<com.solraria.kaas.core.security.core.SecurityCoreFlows> coreSecurityProvider) {
    this.tlsSessionProvider = tlsSessionProvider;
    this.keyCacheProvider = keyCacheProvider;
    this.desfireSessionProvider = desfireSessionProvider;
    this.keyStoreProvider = keyStoreProvider;
    this.coreSecurityProvider = coreSecurityProvider;
  }

  /**
   * Order: TLS session, DESFire session, key store, core flows, key cache; the fields do not
   * depend on each other, so the order is not significant here.
   */
  @Override
  public void injectMembers(EcuCommandPrivate instance) {
    injectTlsSession(instance, tlsSessionProvider.get());
    injectDesfireSession(instance, desfireSessionProvider.get());
    injectKeyStore(instance, keyStoreProvider.get());
    injectCoreSecurity(instance, coreSecurityProvider.get());
    injectKeyCache(instance, keyCacheProvider.get());
  }

  /**
   * Direct field assignment works because the field is package-private and this class is in the
   * same package.
   */
  public static void injectTlsSession(
      EcuCommandPrivate instance, com.solraria.kaas.core.security.c.d.setSharedDeviceId tlsSession) {
    instance.tlsSession = tlsSession;
  }

  public static void injectDesfireSession(
      EcuCommandPrivate instance,
      com.solraria.kaas.core.security.c.e.setSharedDeviceId desfireSession) {
    instance.desfireSession = desfireSession;
  }

  public static void injectKeyStore(EcuCommandPrivate instance, setEncodedCommand keyStore) {
    instance.keyStore = keyStore;
  }

  public static void injectCoreSecurity(
      EcuCommandPrivate instance, com.solraria.kaas.core.security.core.SecurityCoreFlows coreSecurity) {
    instance.coreSecurity = coreSecurity;
  }

  public static void injectKeyCache(
      EcuCommandPrivate instance, com.solraria.kaas.core.security.c.a.setSharedDeviceId keyCache) {
    instance.keyCache = keyCache;
  }

}
