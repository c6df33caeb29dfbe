/*
 * Supplies the Android Context held by KaasModule, which is the Application passed to its
 * constructor.
 */
package com.solraria.kaas.library.internal.b.e;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {

  private final KaasModule module;

  private ContextFactory(KaasModule module) {
    this.module = module;
  }

  public static ContextFactory create(KaasModule module) {
    return new ContextFactory(module);
  }

  @Override
  public final Context get() {
    // Throws NullPointerException if the module returns null, as when it was built with a null
    // application.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
