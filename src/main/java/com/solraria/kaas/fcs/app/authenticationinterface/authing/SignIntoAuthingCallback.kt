/*
 * Resumes a sign-in coroutine with the returned UserInfo on code 200, or with an Error carrying
 * the code and message otherwise.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.AuthCallback
import cn.authing.guard.data.UserInfo
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber
import kotlin.coroutines.resume

class SignIntoAuthingCallback(private val continuation: CancellableContinuation<AuthResult<UserInfo>>) :
    AuthCallback<UserInfo> {
    override fun call(code: Int, message: String?, data: UserInfo) {
        if (code == 200) {
            Timber.e("authByCode response $code")

            // data is declared non-null, so the UserInfo is passed straight through without a null
            // check.
            continuation.resume(AuthResult.Successful(data))
        } else {
            continuation.resume(AuthResult.Error(code, Exception(message)))
        }
    }
}
