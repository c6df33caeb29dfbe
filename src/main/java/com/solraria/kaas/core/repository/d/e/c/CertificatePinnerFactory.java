/*
 * Hands out the CertificatePinner that was passed to the RepositoryModule constructor, reading it
 * through module.certificatePinner() each time get() is called.
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.CertificatePinner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CertificatePinnerFactory implements Factory<CertificatePinner> {
  private final RepositoryModule module;

  private CertificatePinnerFactory(RepositoryModule module) {
    this.module = module;
  }

  public static CertificatePinnerFactory create(RepositoryModule module) {
    return new CertificatePinnerFactory(module);
  }

  @Override
  public CertificatePinner get() {
    CertificatePinner provided = module.certificatePinner();
    // If the module was built with a null pinner, this throws NullPointerException with the
    // message below instead of returning null to the caller.
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
