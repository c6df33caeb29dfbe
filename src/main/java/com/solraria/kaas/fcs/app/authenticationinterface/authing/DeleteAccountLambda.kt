/*
 * Turns AuthClient.deleteAccount into a suspend call; the coroutine stays suspended until
 * DeleteAccountCallback, which alone holds the continuation, resumes it.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.network.AuthClient
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun deleteAccountLambda(): AuthResult<Boolean> = suspendCancellableCoroutine { continuation ->
    AuthClient.deleteAccount(DeleteAccountCallback(continuation))
}
