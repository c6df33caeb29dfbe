/*
 * Wraps the callback-based phone-code password reset in a suspend function.
 * ChangePasswordByPhoneCodeCallback maps code 200 to Successful(true) and other codes to
 * AuthResult.Error.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.network.AuthClient
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun resetPasswordByPhoneCode(
  phoneNumber: String,
  phoneCode: String,
  newPassword: String,
): AuthResult<Boolean> {
  return suspendCancellableCoroutine { continuation ->
    AuthClient.resetPasswordByPhoneCode(
      phoneNumber,
      phoneCode,
      newPassword,
      ChangePasswordByPhoneCodeCallback(continuation),
    )
  }
}
