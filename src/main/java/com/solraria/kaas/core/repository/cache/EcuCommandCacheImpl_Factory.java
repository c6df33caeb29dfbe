/*
 * Builds EcuCommandCacheImpl instances for dependency injection. create wraps a RepositoryDatabase
 * provider, and each get call asks that provider for a database and constructs a new cache around
 * it, with nothing cached here.
 */
package com.solraria.kaas.core.repository.cache;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EcuCommandCacheImpl_Factory implements Factory<EcuCommandCacheImpl> {
  private final Provider<RepositoryDatabase> databaseProvider;

  private EcuCommandCacheImpl_Factory(Provider<RepositoryDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EcuCommandCacheImpl get() {
    return new EcuCommandCacheImpl(databaseProvider.get());
  }

  public static EcuCommandCacheImpl_Factory create(Provider<RepositoryDatabase> databaseProvider) {
    return new EcuCommandCacheImpl_Factory(databaseProvider);
  }
}
