/*
 * Supplies RtcSyncDataRepository instances through the Dagger Factory interface from a provider of
 * RtcSyncStoreFactory.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.e.RtcSyncStoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * RTC synchronization repository factory.
 */
public final class RtcSyncDataRepositoryFactory implements Factory<RtcSyncDataRepository> {
  private final Provider<RtcSyncStoreFactory> rtcSyncStoreFactoryProvider;

  /**
   * Private, so use create.
   */
  private RtcSyncDataRepositoryFactory(Provider<RtcSyncStoreFactory> rtcSyncStoreFactoryProvider) {
    this.rtcSyncStoreFactoryProvider = rtcSyncStoreFactoryProvider;
  }

  /**
   * Queries the provider anew on each call and wraps the result in a new repository, so any
   * sharing of instances depends on the provider.
   */
  @Override
  public RtcSyncDataRepository get() {
    return new RtcSyncDataRepository(rtcSyncStoreFactoryProvider.get());
  }

  public static RtcSyncDataRepositoryFactory create(
      Provider<RtcSyncStoreFactory> rtcSyncStoreFactoryProvider) {
    return new RtcSyncDataRepositoryFactory(rtcSyncStoreFactoryProvider);
  }
}
