package com.solraria.kaas.core.repository;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

/**
 * Holds the database the repository module built, for the caches rebuilt from a Parcel.
 */
public enum RepositoryDatabaseInstance {
    INSTANCE;

    private RepositoryDatabase repositoryDatabase;

    public void init(RepositoryDatabase repositoryDatabase) {
        this.repositoryDatabase = repositoryDatabase;
    }

    public RepositoryDatabase getRepositoryDatabase() {
        return repositoryDatabase;
    }
}
