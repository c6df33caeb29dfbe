/*
 * Supplies the HttpLogLevel passed to the RepositoryModule constructor by reading
 * module.logLevel() on each get().
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.HttpLogLevel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpLogLevelFactory implements Factory<HttpLogLevel> {
  private final RepositoryModule module;

  private HttpLogLevelFactory(RepositoryModule module) {
    this.module = module;
  }

  public static HttpLogLevelFactory create(RepositoryModule module) {
    return new HttpLogLevelFactory(module);
  }

  @Override
  public HttpLogLevel get() {
    HttpLogLevel provided = module.logLevel();
    // If the module was built with a null log level, this throws NullPointerException with the
    // message below instead of returning it.
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
