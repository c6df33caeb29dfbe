package com.solraria.kaas.fcs.app.authenticationinterface.authing.data.model

import android.net.Uri

/**
 * Settings parsed by AuthingConfigProvider: client id, scope, endpoint and redirect URIs, an HTTPS
 * flag and a login hint; only userInfoEndPointUri may be null.
 */
data class AuthingConfig(
    val clientId: String,
    val scope: String,
    val redirectUri: Uri,
    val authEndpointUri: Uri,
    val tokenEndpointUri: Uri,
    val userInfoEndPointUri: Uri?,
    val endSessionEndpointUri: Uri,
    val endSessionRedirectUri: Uri,
    val httpsRequired: Boolean,
    val loginHint: String = ""
)
