/*
 * Decodes the middle segment of a JWT and reads single string claims from it, without checking the
 * signature. decode splits the token on dots, Base64URL-decodes the second segment and turns it
 * into UTF-8 text. getUserPropertyFromIdToken parses that text as a JSON object and returns one
 * key, or null when the token is null or the JSON cannot be read.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.base.util

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

object JWTUtils {
    fun decode(jwtEncoded: String): String {
        // This fallback text is returned unchanged when the token contains no dot.
        var jsonDecoded = "Error decoding JWT token"
        try {
            val parts = jwtEncoded.split(".")
            // For "a.b.c" the split gives three parts, and parts[1] is the payload "b". A token
            // with no dot gives one part and keeps the fallback.
            if (parts.size > 1) {
                jsonDecoded = getJson(parts[1])
            }
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e)
        }

        return jsonDecoded
    }

    @Throws(UnsupportedEncodingException::class)
    private fun getJson(strEncoded: String): String {
        val decodedBytes = android.util.Base64.decode(strEncoded, android.util.Base64.URL_SAFE)
        return String(decodedBytes, Charset.forName("UTF-8"))
    }

    /**
     * Get a specific token property from a JWT
     */
    fun getUserPropertyFromIdToken(key: String, token: String?): String? {
        return try {
            if (token != null) {
                val jwtDecoded = decode(token)
                // The fallback text is not JSON, so it makes this parse throw JSONException.
                // getString also throws that exception when the key is absent, and the catch below
                // turns both cases into null.
                val json = JSONObject(jwtDecoded)
                json.getString(key)
            } else {
                null
            }
        } catch (je: JSONException) {
            Timber.e(je)
            null
        }
    }
}
