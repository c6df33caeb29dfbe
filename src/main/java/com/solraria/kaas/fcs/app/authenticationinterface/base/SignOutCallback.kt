package com.solraria.kaas.fcs.app.authenticationinterface.base

import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult

/**
 * Interface to give possibility to register Callback from [signOut] method
 *
 */
interface SignOutCallback {
    /**
     * Calls [result] on [signOut] when [AuthResult] is returned. This can return success and Error
     *
     * @property result
     */
    fun signOutResult(result: AuthResult<Boolean>)

}
