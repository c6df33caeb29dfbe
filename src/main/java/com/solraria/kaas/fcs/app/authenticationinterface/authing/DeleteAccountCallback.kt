/*
 * Resumes a waiting coroutine with the outcome of an account deletion request.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.AuthCallback
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

/**
 * delete account callback
 */
internal class DeleteAccountCallback(
  private val continuation: CancellableContinuation<AuthResult<Boolean>>,
) : AuthCallback<JSONObject> {

  override fun call(code: Int, message: String?, data: JSONObject?) {
    // Every code yields Successful: 200 gives true and any other code gives false. The message and
    // data are dropped, so callers must check the boolean.
    continuation.resumeWith(Result.success(AuthResult.Successful(code == 200)))
  }
}
