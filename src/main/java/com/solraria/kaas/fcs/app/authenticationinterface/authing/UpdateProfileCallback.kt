package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.AuthCallback
import cn.authing.guard.data.UserInfo
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

/**
 * callback of the update profile method
 */
internal class UpdateProfileCallback(
  private val continuation: CancellableContinuation<AuthResult<Boolean>>,
) : AuthCallback<UserInfo> {

  /**
   * Code 200 resumes with Successful(true); any other code resumes with AuthResult.Error carrying
   * that code and message.
   */
  override fun call(code: Int, message: String?, userInfo: UserInfo?) {
    if (code == 200) {
      continuation.resumeWith(Result.success(AuthResult.Successful(true)))
    } else {
      continuation.resumeWith(Result.success(AuthResult.Error(code, Exception(message))))
    }
  }
}
