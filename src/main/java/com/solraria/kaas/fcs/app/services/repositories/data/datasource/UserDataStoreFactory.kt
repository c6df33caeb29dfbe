/*
 * An injected singleton that builds a new CloudUserDataStore on each call. Each store uses the
 * same injected RestApi.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.services.repositories.net.RestApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserDataStoreFactory @Inject constructor(
    private val restApi: RestApi
) {

    fun createCloudUserDataStore(): UserDataStore {
        return CloudUserDataStore(restApi)
    }
}
