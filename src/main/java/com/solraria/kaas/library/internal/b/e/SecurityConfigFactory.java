/*
 * Supplies the SecurityFactory.Config that KaasModule builds from its Application, with a 5-second
 * TLS handshake timeout.
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.core.security.SecurityFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecurityConfigFactory implements Factory<SecurityFactory.Config> {

  private final KaasModule module;

  private SecurityConfigFactory(KaasModule module) {
    this.module = module;
  }

  public static SecurityConfigFactory create(KaasModule module) {
    return new SecurityConfigFactory(module);
  }

  @Override
  public final SecurityFactory.Config get() {
    // Each call builds a new Config, and a null one throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSecurityConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
