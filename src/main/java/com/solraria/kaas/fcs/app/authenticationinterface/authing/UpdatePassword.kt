/*
 * Suspends the caller until a password change from old to new password completes, with
 * UpdatePasswordCallback resuming it.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.network.AuthClient
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * update user password
 */
internal suspend fun updatePassword(
  newPass: String,
  oldPass: String,
): AuthResult<Boolean> {
  // newPass is passed before oldPass, in the same order as this function's parameters.
  return suspendCancellableCoroutine { continuation ->
    AuthClient.updatePassword(
      newPass,
      oldPass,
      UpdatePasswordCallback(continuation),
    )
  }
}
