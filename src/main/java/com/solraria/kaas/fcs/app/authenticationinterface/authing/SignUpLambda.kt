/*
 * Registers a new user by phone number, SMS code and password, suspending until SignUpCallback
 * resumes with the outcome.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.network.AuthClient
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.SignUpData
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun signUpLambda(signUpData: SignUpData): AuthResult<Boolean> = suspendCancellableCoroutine {
    // Argument order matters: country code, number, SMS code, password, then callback.
    AuthClient.registerByPhoneCode(
        signUpData.phoneCountryCode,
        signUpData.phoneNumber,
        signUpData.phoneCode,
        signUpData.password,
        SignUpCallback(it)
    )
}
