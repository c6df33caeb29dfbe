package com.solraria.kaas.fcs.app.authenticationinterface.base

import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes

/**
 * Interface to give possibility to register Callback from [signIn] method
 *
 */
interface SignInCallback {
    /**
     * Calls [result] on [signIn] when [AuthResult] is returned. This can return success and Error
     *
     * @property result
     */
    fun signInResult(result: AuthResult<UserAttributes?>)
}
