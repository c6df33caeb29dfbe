/*
 * Passes session token requests and SDK session closing straight to the cloud session store,
 * adding no caching or handling of its own.
 */
package com.solraria.kaas.fcs.app.services.repositories.data

import com.solraria.kaas.fcs.app.services.repositories.SessionRepository
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudSessionDataStore
import com.solraria.kaas.library.external.SessionRequest
import com.solraria.kaas.library.external.SessionResponse

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionDataRepository @Inject constructor(private val cloudSessionDataStore: CloudSessionDataStore) : SessionRepository {

    /**
     * The request and push token go through unchanged, and a null push token stays null.
     */
    override fun getSessionToken(sessionRequestToken: SessionRequest, pushToken: String?): Single<SessionResponse> {
        return this.cloudSessionDataStore.getSessionToken(sessionRequestToken, pushToken)
    }

    override fun closeSdkSession(): Single<Boolean> {
        return this.cloudSessionDataStore.closeSdkSession()
    }
}
