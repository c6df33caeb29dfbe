/*
 * Declares the session contract as RxJava Singles: getting a SessionResponse for a request and an
 * optional push token, and closing the SDK session.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.library.external.SessionRequest
import com.solraria.kaas.library.external.SessionResponse
import io.reactivex.Single

interface SessionDataStore {

    /**
     * pushToken is nullable, so callers may request a session without a push token.
     */
    fun getSessionToken(
        sessionRequestToken: SessionRequest,
        pushToken: String?
    ): Single<SessionResponse>

    fun closeSdkSession(): Single<Boolean>
}
