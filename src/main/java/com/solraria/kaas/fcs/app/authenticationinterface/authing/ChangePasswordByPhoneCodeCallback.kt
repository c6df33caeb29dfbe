/*
 * Turns the callback of a phone-code password reset into a coroutine result. Code 200 resumes the
 * waiting continuation with Successful(true), and any other code resumes it with AuthResult.Error.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.AuthCallback
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

/**
 * callback of resetting password method
 */
internal class ChangePasswordByPhoneCodeCallback(
  private val continuation: CancellableContinuation<AuthResult<Boolean>>,
) : AuthCallback<JSONObject> {

  /**
   * Both branches resume with Result.success, so failures reach the caller as an AuthResult.Error
   * value rather than as a thrown exception; the JSON data is ignored.
   */
  override fun call(code: Int, message: String?, data: JSONObject?) {
    if (code == 200) {
      continuation.resumeWith(Result.success(AuthResult.Successful(true)))
    } else {
      continuation.resumeWith(Result.success(AuthResult.Error(code, Exception(message))))
    }
  }
}
