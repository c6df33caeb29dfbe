/*
 * Suspends until phone-code registration and the follow-up profile update finish, handing
 * SignUpData to RegisterByPhoneCodeCallback, which resumes the continuation.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.network.AuthClient
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.SignUpData
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * confirm sign up
 */
internal suspend fun confirmSignUpRequest(
  signUpData: SignUpData,
): AuthResult<Boolean> {
  // A null confirmationCode is sent as an empty string through orEmpty, so the request still goes
  // out.
  return suspendCancellableCoroutine { continuation ->
    AuthClient.registerByPhoneCode(
      signUpData.phoneNumber,
      signUpData.confirmationCode.orEmpty(),
      signUpData.password,
      RegisterByPhoneCodeCallback(signUpData, continuation),
    )
  }
}
