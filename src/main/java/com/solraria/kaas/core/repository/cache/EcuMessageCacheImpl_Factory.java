/*
 * Builds EcuMessageCacheImpl instances for dependency injection. create wraps a RepositoryDatabase
 * provider, and each get call asks that provider for a database and constructs a new cache around
 * it, with nothing cached here.
 */
package com.solraria.kaas.core.repository.cache;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EcuMessageCacheImpl_Factory implements Factory<EcuMessageCacheImpl> {
  private final Provider<RepositoryDatabase> databaseProvider;

  private EcuMessageCacheImpl_Factory(Provider<RepositoryDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EcuMessageCacheImpl get() {
    return new EcuMessageCacheImpl(databaseProvider.get());
  }

  public static EcuMessageCacheImpl_Factory create(Provider<RepositoryDatabase> databaseProvider) {
    return new EcuMessageCacheImpl_Factory(databaseProvider);
  }
}
