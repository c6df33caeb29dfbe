package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.AuthCallback
import cn.authing.guard.data.UserInfo
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

/**
 * update phone callback
 */
internal class UpdatePhoneCallback(
  private val authentication: AuthingAuthentication,
  private val continuation: CancellableContinuation<AuthResult<Boolean>>,
) : AuthCallback<UserInfo> {

  override fun call(code: Int, message: String?, userInfo: UserInfo?) {
    if (code == 200) {
      // On success the tokens of the returned user are stored before resuming, so the store is
      // already updated when the caller receives Successful(true).
      authentication.authenticationDataStore.saveToken(
        userInfo?.idToken,
        userInfo?.accessToken,
        userInfo?.refreshToken,
      )
      continuation.resumeWith(Result.success(AuthResult.Successful(true)))
    } else {
      continuation.resumeWith(
        Result.success(
          AuthResult.Error(
            code,
            Exception(message),
          ),
        ),
      )
    }
  }
}
