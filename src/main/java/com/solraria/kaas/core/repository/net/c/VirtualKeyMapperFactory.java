/*
 * Dagger factory for VirtualKeyMapper: create returns one shared instance from a holder class
 * loaded on first use, while get returns a new mapper on every call.
 */
package com.solraria.kaas.core.repository.net.c;

import dagger.internal.Factory;

public final class VirtualKeyMapperFactory implements Factory<VirtualKeyMapper> {
  @Override
  public VirtualKeyMapper get() {
    return new VirtualKeyMapper();
  }

  public static VirtualKeyMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final VirtualKeyMapperFactory INSTANCE = new VirtualKeyMapperFactory();
  }
}
