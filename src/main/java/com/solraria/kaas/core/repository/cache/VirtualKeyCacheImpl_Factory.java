/*
 * Builds VirtualKeyCacheImpl instances for dependency injection. create wraps a RepositoryDatabase
 * provider, and each get call asks that provider for a database and constructs a new cache around
 * it, with nothing cached here.
 */
package com.solraria.kaas.core.repository.cache;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualKeyCacheImpl_Factory implements Factory<VirtualKeyCacheImpl> {
  private final Provider<RepositoryDatabase> databaseProvider;

  private VirtualKeyCacheImpl_Factory(Provider<RepositoryDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VirtualKeyCacheImpl get() {
    return new VirtualKeyCacheImpl(databaseProvider.get());
  }

  public static VirtualKeyCacheImpl_Factory create(Provider<RepositoryDatabase> databaseProvider) {
    return new VirtualKeyCacheImpl_Factory(databaseProvider);
  }
}
