/*
 * Obtains and closes SDK sessions by passing each call straight to the REST API. The push token
 * may be null and is forwarded as given.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.services.repositories.net.RestApi
import com.solraria.kaas.library.external.SessionRequest
import com.solraria.kaas.library.external.SessionResponse

import io.reactivex.Single

/**
 * Provides access to session related data.
 *
 * @see SessionDataStore
 */
class CloudSessionDataStore(
    private val restApi: RestApi
) : SessionDataStore {

    override fun getSessionToken(sessionRequestToken: SessionRequest, pushToken: String?): Single<SessionResponse> {
        return restApi.getSessionToken(sessionRequestToken, pushToken)
    }

    override fun closeSdkSession(): Single<Boolean> = restApi.closeSdkSession()
}
