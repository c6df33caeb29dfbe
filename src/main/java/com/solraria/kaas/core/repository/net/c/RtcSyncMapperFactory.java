/*
 * Dagger factory that builds an RtcSyncMapper from two providers: one for the net-side
 * EcuMessageMapper and one for the entity-side class of the same simple name, which is why the
 * second is written with its full package.
 */
package com.solraria.kaas.core.repository.net.c;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RtcSyncMapperFactory implements Factory<RtcSyncMapper> {
  private final Provider<EcuMessageMapper> ecuMessageMapperProvider;

  private final Provider<com.solraria.kaas.core.repository.entity.c.EcuMessageMapper> entityMapperProvider;

  private RtcSyncMapperFactory(
      Provider<EcuMessageMapper> ecuMessageMapperProvider,
      Provider<com.solraria.kaas.core.repository.entity.c.EcuMessageMapper> entityMapperProvider) {
    this.ecuMessageMapperProvider = ecuMessageMapperProvider;
    this.entityMapperProvider = entityMapperProvider;
  }

  public static RtcSyncMapperFactory create(
      Provider<EcuMessageMapper> ecuMessageMapperProvider,
      Provider<com.solraria.kaas.core.repository.entity.c.EcuMessageMapper> entityMapperProvider) {
    return new RtcSyncMapperFactory(ecuMessageMapperProvider, entityMapperProvider);
  }

  @Override
  public RtcSyncMapper get() {
    // Each call asks both providers again and returns a new mapper; the argument order matches the
    // RtcSyncMapper constructor.
    return new RtcSyncMapper(ecuMessageMapperProvider.get(), entityMapperProvider.get());
  }
}
