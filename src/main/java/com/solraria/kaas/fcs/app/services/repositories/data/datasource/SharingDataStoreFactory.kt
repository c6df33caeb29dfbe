/*
 * An injected singleton that hands out either a cloud sharing store built on the RestApi or a
 * local one built on the RepositoryDatabase. Each call makes a new store, while the injected API
 * and database stay shared.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.services.repositories.cache.database.RepositoryDatabase
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharingDataStoreFactory @Inject constructor(
    private val restApi: RestApi,
    private val repoDatabase: RepositoryDatabase
) {

    fun createCloudSharingDataStore(): SharingDataStore {
        return CloudSharingDataStore(restApi)
    }

    /**
     * The local store is built on the same RepositoryDatabase instance every time.
     */
    fun createLocalSharingDataStore(): SharingDataStore {
        return LocalSharingDataStore(repoDatabase)
    }
}
