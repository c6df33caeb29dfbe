/*
 * Supplies dealership stores backed by the injected RestApi. Each call to
 * createCloudDealershipDataStore builds a new store around that same shared client.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.services.repositories.net.RestApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DealershipDataStoreFactory @Inject constructor(
    private val restApi: RestApi
) {

    fun createCloudDealershipDataStore(): DealershipDataStore {
        return CloudDealershipDataStore(restApi)
    }
}
