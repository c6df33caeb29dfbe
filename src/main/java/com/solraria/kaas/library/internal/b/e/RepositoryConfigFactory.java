/*
 * Builds RepositoryFactory.Config by fetching the CertificatePinner from pinnerProvider and
 * passing it to KaasModule.provideRepositoryConfig. That method adds the pinner and a 15-second
 * call timeout, plus BODY logging in debuggable builds.
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryConfigFactory implements Factory<RepositoryFactory.Config> {

  private final KaasModule module;

  private final Provider<CertificatePinner> pinnerProvider;

  private RepositoryConfigFactory(KaasModule module, Provider<CertificatePinner> pinnerProvider) {
    this.module = module;
    this.pinnerProvider = pinnerProvider;
  }

  public static RepositoryConfigFactory create(
      KaasModule module, Provider<CertificatePinner> pinnerProvider) {
    return new RepositoryConfigFactory(module, pinnerProvider);
  }

  @Override
  public final RepositoryFactory.Config get() {
    // This class caches nothing, so each call builds a new Config, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRepositoryConfig(pinnerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
