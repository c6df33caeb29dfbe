/*
 * Reports success without a payload, or an AuthErrorCode with an optional cause.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.base.data.model

sealed class AuthResultStateOnly {
    object Successful : AuthResultStateOnly()
    data class Error(val errorCode: AuthErrorCode, val throwable: Throwable? = null) : AuthResultStateOnly()
}
