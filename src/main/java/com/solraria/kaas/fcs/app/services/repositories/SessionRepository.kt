/*
 * Declares session handling: exchanging a SessionRequest and a nullable push token for a
 * SessionResponse, and closing the SDK session.
 */
package com.solraria.kaas.fcs.app.services.repositories

import com.solraria.kaas.library.external.SessionRequest
import com.solraria.kaas.library.external.SessionResponse

import io.reactivex.Single

interface SessionRepository {

    fun getSessionToken(sessionRequestToken: SessionRequest, pushToken: String?): Single<SessionResponse>

    fun closeSdkSession(): Single<Boolean>

}
