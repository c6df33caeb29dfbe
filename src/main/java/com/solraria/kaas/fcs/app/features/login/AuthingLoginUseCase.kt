/*
 * Validates a phone-number username and password, records the outcome in the inherited
 * currentAuthenticationState, then signs out of any existing session before handing sign-in to the
 * injected AuthenticationInterface. The callback-based signOut is wrapped as a suspend call, so
 * signUserIn waits for it to finish before signIn runs. Callers set any later states through
 * updateAuthenticationState.
 */
package com.solraria.kaas.fcs.app.features.login

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.SignOutCallback
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes
import com.solraria.kaas.fcs.app.business.secu.onPrepareContext
import com.solraria.kaas.fcs.app.services.repositories.SessionRepository
import com.solraria.kaas.fcs.app.utils.StringUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AuthingLoginUseCase @Inject constructor(
    authenticationInterface: AuthenticationInterface,
    sessionRepository: SessionRepository,
) : LoginUseCase(authenticationInterface, sessionRepository) {
    /**
     * Left empty because this sign-in flow needs no lifecycle, coroutine scope or activity
     * results.
     */
    override fun setLifecycle(lifecycle: Lifecycle, lifecycleScope: LifecycleCoroutineScope, activityResultRegistry: ActivityResultRegistry) {
        // do nothing here
    }

    /**
     * Returns null on any validation failure and leaves the reason in currentAuthenticationState.
     * Otherwise it returns whatever signIn produces, and this method leaves the state at
     * AUTHENTICATION_ON_GOING.
     */
    suspend fun signUserIn(username: String, password: String): AuthResult<UserAttributes>? {
        currentAuthenticationState = AuthState.AUTHENTICATION_ON_GOING
        username.onPrepareContext()

        if (username.isEmpty() || password.isEmpty()) {
            currentAuthenticationState = AuthState.ERROR_USERNAME_PASSWORD_EMPTY
            return null
        }

        // Both checks run on the input as given, before spaces are stripped below.
        if(!StringUtils.isValidPhoneNumber(username) || username.length != 11) {
            currentAuthenticationState = AuthState.PHONE_INVALID
            return null
        }

        //sempre desloga do Authing
        signOutSuspended()
        val usernameFormatted = username.replace(" ", "")
        return authenticationInterface.signIn(
            usernameFormatted,
            password,
        )
    }

    /**
     * Suspends until the callback fires, with signOut started on the main thread. If the callback
     * never fires, the caller stays suspended until it is cancelled. signUserIn ignores the
     * returned result.
     */
    private suspend fun signOutSuspended() : AuthResult<Boolean> {
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                authenticationInterface.signOut(object : SignOutCallback {
                    override fun signOutResult(result: AuthResult<Boolean>) {
                        continuation.resume(result)
                    }
                })
            }
        }
    }

    fun updateAuthenticationState(authState: AuthState) {
        currentAuthenticationState = authState
    }
}
