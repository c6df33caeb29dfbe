/*
 * Loads the Authing client configuration from a JSON raw resource and builds an AuthingConfig from
 * it. parseConfigFromRawResource reads the whole resource as UTF-8 text, parses it, then pulls
 * each field through the getRequired/getConfig helpers. Read and parse failures are logged and
 * rethrown as InvalidConfigurationException.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing.data

import android.content.Context
import androidx.annotation.RawRes
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.model.AuthingConfig
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.model.InvalidConfigurationException
import com.solraria.kaas.fcs.app.authenticationinterface.authing.util.getConfigUri
import com.solraria.kaas.fcs.app.authenticationinterface.authing.util.getRequiredConfigString
import com.solraria.kaas.fcs.app.authenticationinterface.authing.util.getRequiredConfigUri
import okio.Buffer
import okio.buffer
import okio.source
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import java.nio.charset.Charset

class AuthingConfigProvider(
    @RawRes private val configResId: Int
) {

    @Throws(InvalidConfigurationException::class)
    internal fun parseConfigFromRawResource(context: Context): AuthingConfig {
        // Opened before the try so the finally block can close it whether reading succeeds or
        // fails.
        val configSource = context.resources.openRawResource(configResId).source().buffer()
        val configJson: JSONObject

        try {
            val content = Buffer()
            configSource.readAll(content)
            // The whole resource is buffered into memory before decoding, so a JSONException here
            // means the text is not a single valid JSON object.
            configJson = JSONObject(content.readString(Charset.forName("UTF-8")))
        } catch (ex: IOException) {
            Timber.e("Failed to read configuration: ", ex)
            throw InvalidConfigurationException("Failed to read configuration: ", ex)
        } catch (ex: JSONException) {
            Timber.e("Unable to parse configuration: ", ex)
            throw InvalidConfigurationException("Unable to parse configuration: ", ex)
        } finally {
            configSource.close()
        }

        val clientId = configJson.getRequiredConfigString("client_id")
        val scope = configJson.getRequiredConfigString("authorization_scope")
        val redirectUri = configJson.getRequiredConfigUri("redirect_uri")
        val endSessionRedirectUri = configJson.getRequiredConfigUri("end_session_redirect_uri")
        // These two keys are optional; the user-info value feeds the nullable userInfoEndPointUri.
        val discoveryUri = configJson.getConfigUri("discovery_uri")
        val userInfoEndpointUri = configJson.getConfigUri("user_info_endpoint_uri")
        val authEndpointUri = configJson.getRequiredConfigUri("authorization_endpoint_uri")
        val tokenEndpointUri = configJson.getRequiredConfigUri("token_endpoint_uri")
        val endSessionEndpointUri = configJson.getRequiredConfigUri("end_session_endpoint")

        // Defaults to true when the key is absent, so httpsRequired is false only if the file sets
        // it so.
        val httpsRequired = configJson.optBoolean("https_required", true)

        // Arguments are positional and must follow AuthingConfig's constructor order; loginHint
        // keeps its default.
        return AuthingConfig(
            clientId, scope, redirectUri,
            authEndpointUri, tokenEndpointUri, userInfoEndpointUri, endSessionEndpointUri,
            endSessionRedirectUri, httpsRequired
        )
    }
}
