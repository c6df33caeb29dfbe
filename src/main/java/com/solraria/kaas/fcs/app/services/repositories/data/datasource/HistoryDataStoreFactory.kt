/*
 * Builds history stores from the injected RestApi and RepositoryDatabase. Each method returns a
 * new instance, remote or local, so callers choose which backing they need.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.services.repositories.cache.database.RepositoryDatabase
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HistoryDataStoreFactory @Inject constructor(
    private val restApi: RestApi,
    private val repositoryDatabase: RepositoryDatabase
) {

    fun createCloudHistoryDataStore(): HistoryDataStore {
        return CloudHistoryDataStore(restApi)
    }

    /**
     * Wraps the same singleton-held database in every store it creates.
     */
    fun createLocalHistoryDataStore(): HistoryDataStore {
        return LocalHistoryDataStore(repositoryDatabase)
    }
}
