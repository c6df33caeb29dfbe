/*
 * Sends a body-less request with the given verb to a pre-signed URL and reports whether the server
 * answered with a success status.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.coroutines.resume

suspend fun deleteUserPictureLambda(
    preSignedUrl: String,
    httpVerb: String
): AuthResult<Boolean> = suspendCancellableCoroutine { continuation ->
    val request = Request.Builder()
        .url(preSignedUrl)
        .method(httpVerb, null)
        .build()
    val client = OkHttpClient()
    val response = client.newCall(request).execute()
    // use closes the response; a 404 still gives Successful(false), never an Error.
    continuation.resume(AuthResult.Successful(response.use { it.isSuccessful }))
}
