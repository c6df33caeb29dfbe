/*
 * Dagger factory for EcuMessageMapper: create always returns one shared factory, built on first
 * use through the holder class, while get builds a new mapper on each call.
 */
package com.solraria.kaas.core.repository.net.c;

import dagger.internal.Factory;

public final class EcuMessageMapperFactory implements Factory<EcuMessageMapper> {
  @Override
  public EcuMessageMapper get() {
    return new EcuMessageMapper();
  }

  public static EcuMessageMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final EcuMessageMapperFactory INSTANCE = new EcuMessageMapperFactory();
  }
}
