/*
 * An injected singleton that builds the cloud session store. Each call returns a new
 * CloudSessionDataStore that shares the single injected RestApi.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.services.repositories.net.RestApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionDataStoreFactory @Inject constructor(
    private val restApi: RestApi
) {

    fun createCloudSessionDataStore(): SessionDataStore {
        return CloudSessionDataStore(restApi)
    }
}
