/*
 * Calls KaasModule.provideLibrarySync on each get(), and that method constructs the instance. A
 * single shared instance depends on the binding's @Singleton scope, not on this class.
 */
package com.solraria.kaas.library.internal.b.e;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the com.solraria.kaas.library.sync binding the module builds.
 */
public final class LibrarySyncFactory implements Factory<com.solraria.kaas.library.sync> {

  private final KaasModule module;

  private LibrarySyncFactory(KaasModule module) {
    this.module = module;
  }

  public static LibrarySyncFactory create(KaasModule module) {
    return new LibrarySyncFactory(module);
  }

  @Override
  public final com.solraria.kaas.library.sync get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
            module.provideLibrarySync(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
