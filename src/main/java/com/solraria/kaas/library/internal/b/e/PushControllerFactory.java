/*
 * Returns the PushController that was passed into KaasModule's constructor, reading it through
 * providePushController on each get().
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.library.push.PushController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushControllerFactory implements Factory<PushController> {

  private final KaasModule module;

  private PushControllerFactory(KaasModule module) {
    this.module = module;
  }

  public static PushControllerFactory create(KaasModule module) {
    return new PushControllerFactory(module);
  }

  @Override
  public final PushController get() {
    // If that constructor argument was null, this call throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.providePushController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
