/*
 * Suspends until AuthClient.sendSms answers for the given phone number, letting
 * SendPhoneCodeCallback turn its reply into Successful(true) or an Error.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.network.AuthClient
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun sendPhoneCodeLambda(phoneNumber: String): AuthResult<Boolean> = suspendCancellableCoroutine {
    AuthClient.sendSms(phoneNumber, SendPhoneCodeCallback((it)))
}
