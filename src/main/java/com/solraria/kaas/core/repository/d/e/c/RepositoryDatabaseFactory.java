/*
 * Supplies the RepositoryDatabase built by module.repositoryDatabase(), which opens a Room
 * database with two migrations and destructive fallback, then registers it with
 * RepositoryDatabaseInstance.
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryDatabaseFactory implements Factory<RepositoryDatabase> {
  private final RepositoryModule module;

  private RepositoryDatabaseFactory(RepositoryModule module) {
    this.module = module;
  }

  public static RepositoryDatabaseFactory create(RepositoryModule module) {
    return new RepositoryDatabaseFactory(module);
  }

  @Override
  public RepositoryDatabase get() {
    // The factory keeps no instance, so each get() builds a new database and registers it again.
    RepositoryDatabase provided = module.repositoryDatabase();
    return Preconditions.checkNotNull(
        provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
