/*
 * Suspends while the phone number is changed using codes for both the new and old numbers. On
 * success, UpdatePhoneCallback stores the returned tokens before resuming.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.network.AuthClient
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * update phone number
 */
internal suspend fun AuthingAuthentication.updatePhoneNumber(
  newPhone: String,
  newPhoneCode: String,
  oldPhone: String,
  oldPhoneCode: String,
): AuthResult<Boolean> {
  // this is the receiving AuthingAuthentication. It is passed so the callback can reach its
  // authenticationDataStore.
  return suspendCancellableCoroutine { continuation ->
    AuthClient.updatePhone(
      "",
      newPhone,
      newPhoneCode,
      "",
      oldPhone,
      oldPhoneCode,
      UpdatePhoneCallback(this, continuation),
    )
  }
}
