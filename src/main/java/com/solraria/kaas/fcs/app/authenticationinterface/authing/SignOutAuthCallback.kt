/*
 * Reports the outcome of an Authing sign-out to a SignOutCallback and, on success, clears local
 * state held by AuthingAuthentication.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.AuthCallback
import com.solraria.kaas.fcs.app.authenticationinterface.base.SignOutCallback
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult

class SignOutAuthCallback(private val signOutCallback: SignOutCallback, private val authentication: AuthingAuthentication) :
    AuthCallback<Any> {
    override fun call(code: Int, message: String?, data: Any?) {
        if (code == 200) {
            signOutCallback.signOutResult(AuthResult.Successful(true))
            authentication.errorPipelineHandler.afterSignOut()
            authentication.authenticationDataStore.eraseValues()
        } else {
            // Failure is reported as Successful(false) rather than an Error, and local data is
            // kept.
            signOutCallback.signOutResult(AuthResult.Successful(false))
        }
    }
}
