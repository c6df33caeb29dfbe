/*
 * Maps the password-update response onto the waiting continuation. Code 200 gives
 * Successful(true), and any other code gives AuthResult.Error with that code and message.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.AuthCallback
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

/**
 * after update password
 */
internal class UpdatePasswordCallback(
  private val continuation: CancellableContinuation<AuthResult<Boolean>>,
) : AuthCallback<JSONObject> {

  /**
   * Errors are delivered through Result.success, so the suspended updatePassword returns them
   * instead of throwing.
   */
  override fun call(code: Int, message: String?, data: JSONObject?) {
    if (code == 200) {
      continuation.resumeWith(Result.success(AuthResult.Successful(true)))
    } else {
      continuation.resumeWith(Result.success(AuthResult.Error(code, Exception(message))))
    }
  }
}
