/*
 * Completes a two-step sign-up. When phone-code registration returns 200, it sends the given and
 * family names from SignUpData in a profile update and lets UpdateProfileCallback resume the same
 * continuation. Otherwise it resumes at once with the registration error.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.AuthCallback
import cn.authing.guard.data.UserInfo
import cn.authing.guard.network.AuthClient
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.SignUpData
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

/**
 * callback of the register by phone method
 */
internal class RegisterByPhoneCodeCallback(
  private val signUpData: SignUpData,
  private val continuation: CancellableContinuation<AuthResult<Boolean>>,
) : AuthCallback<UserInfo> {

  /**
   * On each path the continuation is resumed in one place: here on failure, or later by
   * UpdateProfileCallback on success.
   */
  override fun call(code: Int, message: String?, userInfo: UserInfo?) {
    if (code == 200) {
      AuthClient.updateProfile(
        JSONObject(
          buildMap {
            // Both names go into one map that becomes a JSONObject, so a single updateProfile call
            // sets them together.
            put("givenName", signUpData.givenName)
            put("familyName", signUpData.familyName)
          },
        ),
        UpdateProfileCallback(continuation),
      )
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
