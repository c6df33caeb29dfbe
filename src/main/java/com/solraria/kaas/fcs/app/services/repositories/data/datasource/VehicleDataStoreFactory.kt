/*
 * An injected singleton that picks between a cloud vehicle store backed by the RestApi and a local
 * one backed by the RepositoryDatabase. Each call builds a new instance, while the injected
 * dependencies are shared.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.services.repositories.cache.database.RepositoryDatabase
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VehicleDataStoreFactory @Inject constructor(
    private val restApi: RestApi,
    private val repoDatabase: RepositoryDatabase
) {

    fun createCloudVehicleDataStore(): VehicleDataStore {
        return CloudVehicleDataStore(restApi)
    }

    /**
     * The local store supports only caching and the two end-user reads; every other
     * VehicleDataStore method throws UnsupportedOperationException.
     */
    fun createLocalVehicleDataStore(): VehicleDataStore {
        return LocalVehicleDataStore(repoDatabase)
    }
}
