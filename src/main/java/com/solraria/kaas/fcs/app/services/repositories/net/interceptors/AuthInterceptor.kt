/*
 * Adds authentication and client identification headers to each outgoing OkHttp request, or
 * answers the call itself when no access token is available. intercept asks
 * AuthenticationInterface for the access token on every request, so a refreshed token is used by
 * the next call. When the token is missing, the chain is never advanced and the caller gets a
 * locally built 401 response instead of a network reply.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.interceptors

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import java.net.HttpURLConnection
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import timber.log.Timber

private const val AUTHORIZATION_HEADER_KEY = "Authorization"
private const val X_IDENTITY_HEADER_KEY = "x-identity"
private const val X_CLIENT_DEVICE_TYPE_HEADER_KEY = "x-client-device-type"
private const val X_CLIENT_BUNDLE_IDENTIFIER_HEADER_KEY = "x-client-bundle-identifier"
private const val X_CLIENT_BUILD_NUMBER_HEADER_KEY = "x-client-build-number"
private const val ANDROID_DEVICE = "Android"
private const val BUNDLE_IDENTIFIER = "com.solraria.cdsf.kaas.fcs.dfn.dev"
private const val BUILD_NUMBER = "81"

class AuthInterceptor @Inject constructor(
    private val authenticationInterface: AuthenticationInterface
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val accessToken = authenticationInterface.getAccessToken()
        // Null and empty tokens both count as missing. The returned response carries code 401, a
        // placeholder body with no media type and the original request, so callers can handle it
        // like a server rejection.
        if (accessToken.isNullOrEmpty()) {
            Timber.e("Access token is null or empty. Returned HttpURLConnection.HTTP_UNAUTHORIZED")
            return Response.Builder()
                    .request(originalRequest)
                    .protocol(Protocol.HTTP_2)
                    .body("No body".toResponseBody(null))
                    .code(HttpURLConnection.HTTP_UNAUTHORIZED)
                    .message("Access token is null or empty")
                    .build()
        }

        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is kept next to the new one. A null id token is sent as an empty x-identity
        // value.
        val newRequest = originalRequest.newBuilder()
                .addHeader(AUTHORIZATION_HEADER_KEY, "Bearer $accessToken")
                .addHeader(X_IDENTITY_HEADER_KEY, authenticationInterface.getIdToken() ?: "")
                .addHeader(X_CLIENT_DEVICE_TYPE_HEADER_KEY, ANDROID_DEVICE)
                .addHeader(X_CLIENT_BUNDLE_IDENTIFIER_HEADER_KEY, BUNDLE_IDENTIFIER)
                .addHeader(X_CLIENT_BUILD_NUMBER_HEADER_KEY, BUILD_NUMBER)
                .build()

        return chain.proceed(newRequest)
    }
}
