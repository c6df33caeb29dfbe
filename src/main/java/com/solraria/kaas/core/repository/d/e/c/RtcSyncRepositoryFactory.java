/*
 * Supplies an RtcSyncRepository by taking an RtcSyncDataRepository from its provider and passing
 * it through module.rtcSyncRepository(), which returns the same object typed as the repository
 * interface.
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RtcSyncRepositoryFactory implements Factory<RtcSyncRepository> {
  private final RepositoryModule module;

  private final Provider<RtcSyncDataRepository> rtcSyncDataRepositoryProvider;

  private RtcSyncRepositoryFactory(
      RepositoryModule module,
      Provider<RtcSyncDataRepository> rtcSyncDataRepositoryProvider) {
    this.module = module;
    this.rtcSyncDataRepositoryProvider = rtcSyncDataRepositoryProvider;
  }

  public static RtcSyncRepositoryFactory create(RepositoryModule module,
      Provider<RtcSyncDataRepository> rtcSyncDataRepositoryProvider) {
    return new RtcSyncRepositoryFactory(module, rtcSyncDataRepositoryProvider);
  }

  @Override
  public RtcSyncRepository get() {
    // The data repository is fetched from the provider on every get(); this factory holds only the
    // module and the provider, never a built instance.
    RtcSyncRepository provided = module.rtcSyncRepository(rtcSyncDataRepositoryProvider.get());
    // Throws NullPointerException with the message below rather than returning null.
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
