/*
 * Holds either a typed result or an integer error code with an optional exception.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.base.data.model

sealed class AuthResult<out T> {
    data class Successful<out T>(val result: T) : AuthResult<T>()
    data class Error<out T>(val errorCode: Int, val throwable: Exception? = null) : AuthResult<T>()
}
