/*
 * Hands out the module's enabled flag as a Boolean by boxing the primitive that
 * KaasModule.provideBoolean returns.
 */
package com.solraria.kaas.library.internal.b.e;

import dagger.internal.Factory;

public final class BooleanFactory implements Factory<Boolean> {

  private KaasModule module;

  public BooleanFactory(KaasModule module) {
    this.module = module;
  }

  public static boolean provideBoolean(KaasModule kaasModule) {
    return kaasModule.provideBoolean();
  }

  @Override
  public final Boolean get() {
    // No null check is needed, because a boxed primitive is never null.
    return provideBoolean(module);
  }
}
