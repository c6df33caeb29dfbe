/*
 * Supplies the module's certificate pinner, calling KaasModule.provideCertificatePinner again on
 * every get() because this class caches nothing.
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.core.repository.CertificatePinner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CertificatePinnerFactory implements Factory<CertificatePinner> {

  private final KaasModule module;

  private CertificatePinnerFactory(KaasModule module) {
    this.module = module;
  }

  public static CertificatePinnerFactory create(KaasModule module) {
    return new CertificatePinnerFactory(module);
  }

  @Override
  public final CertificatePinner get() {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideCertificatePinner(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
