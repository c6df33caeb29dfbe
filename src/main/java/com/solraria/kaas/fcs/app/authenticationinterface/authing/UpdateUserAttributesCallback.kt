/*
 * After Authing accepts a user-attribute update, refreshes the tokens, stores them locally and
 * resumes the caller with attributes read back from the data store. On a non-200 reply or a failed
 * refresh, the caller gets an Error instead.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.AuthCallback
import cn.authing.guard.Authing
import cn.authing.guard.data.UserInfo
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * When we update user attribute, we need to get token again and save in data store.
 */
class UpdateUserAttributesCallback(
    private val authentication: AuthingAuthentication,
    private val continuation: CancellableContinuation<AuthResult<UserAttributes>>
) : AuthCallback<UserInfo> {
    override fun call(code: Int, message: String?, data: UserInfo?) {
        if (code == 200) {
            // The refresh runs synchronously inside the callback; its result decides which way the
            // continuation is resumed.
            val result = authentication.getNewAccessTokenByRefreshToken()
            if (result is AuthResult.Successful) {
                // The cast allows a null result; the token fields then become null before being
                // saved.
                val userInfo = result.result as UserInfo?
                Authing.saveUser(userInfo)
                authentication.authenticationDataStore.saveToken(
                    userInfo?.idToken,
                    userInfo?.accessToken,
                    userInfo?.refreshToken
                )
                val userAttributes = authentication.authenticationDataStore.getUserAttributes()
                // The logging handler gets the uuid before the caller is resumed.
                authentication.loggingHandler.updateUuid(userAttributes.uuid)
                continuation.resume(AuthResult.Successful(userAttributes))
            } else if (result is AuthResult.Error) {
                continuation.resume(AuthResult.Error(result.errorCode, result.throwable))
            }
        } else {
            continuation.resume(AuthResult.Error(code, Exception(message)))
        }
    }
}
