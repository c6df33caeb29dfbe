/*
 * Bridges the Authing SMS callback to a coroutine, resuming the waiting caller with a Boolean
 * result.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.AuthCallback
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SendPhoneCodeCallback(
    private val continuation: CancellableContinuation<AuthResult<Boolean>>
) : AuthCallback<Any?> {
    override fun call(code: Int, message: String?, data: Any?) {
        // Only 200 counts as sent; any other code becomes an Error with that code and the server
        // message.
        if (code == 200) {
            continuation.resume(AuthResult.Successful(true))
        } else {
            continuation.resume(AuthResult.Error(code, Exception(message)))
        }
    }
}
