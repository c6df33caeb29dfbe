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
   * Every invocation resumes with Successful(true); code, message and userInfo do not affect the
   * result.
   */
  override fun call(code: Int, message: String?, userInfo: UserInfo?) {
    continuation.resumeWith(Result.success(AuthResult.Successful(true)))
  }
}
