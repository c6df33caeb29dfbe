/*
 * Resumes a sign-up coroutine with Successful(true) when Authing returns 200; the returned
 * UserInfo itself is not passed on.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.AuthCallback
import cn.authing.guard.data.UserInfo
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SignUpCallback(private val continuation: CancellableContinuation<AuthResult<Boolean>>) : AuthCallback<UserInfo> {
    override fun call(code: Int, message: String?, data: UserInfo) {
        if (code == 200) {
            continuation.resume(AuthResult.Successful(true))
        } else {
            // Other codes become an Error; a null message yields an Exception without one.
            continuation.resume(AuthResult.Error(code, Exception(message)))
        }
    }
}
