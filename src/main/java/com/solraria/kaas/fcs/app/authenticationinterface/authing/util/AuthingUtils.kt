/*
 * Helpers that read Authing settings from a JSON configuration and check a redirect URI. String
 * values are trimmed and required ones must be non-blank. Required URIs must also be absolute and
 * hierarchical, with no user info, query or fragment, and each failed check throws
 * InvalidConfigurationException. isRedirectUriRegistered checks whether an activity in this app
 * can receive the URI from a browser.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.model.InvalidConfigurationException

import org.json.JSONObject

import timber.log.Timber

/**
 * Extract a configuration property of type String from a JSON configuration
 * instance
 */

fun JSONObject.getConfigString(propName: String): String {
    // optString returns "" for a missing key, so the result is never null.
    val value = this.optString(propName)
    return value.trim()
}

fun JSONObject.getRequiredConfigString(propName: String): String {
    val value = getConfigString(propName)

    if (value.isBlank())  {
        throw InvalidConfigurationException(
            "$propName is required but not specified in the configuration"
        )
    }

    return value
}

fun JSONObject.getConfigUri(propName: String): Uri? {
    val uriStr = getConfigString(propName)
    return try {
        Uri.parse(uriStr)
    } catch (ex: Throwable) {
        // A parse failure is logged and returned as null instead of being thrown.
        Timber.d("Couldn't parse the Uri : $uriStr ", ex); null
    }
}
fun JSONObject.getRequiredConfigUri(propName: String): Uri {
    val uriStr = getRequiredConfigString(propName)
    val uri: Uri
    try {
        uri = Uri.parse(uriStr)
    } catch (ex: Throwable) {
        throw InvalidConfigurationException("$propName could not be parsed", ex)
    }

    if (!uri.isHierarchical || !uri.isAbsolute) {
        throw InvalidConfigurationException("$propName must be hierarchical and absolute")
    }
        if (!TextUtils.isEmpty(uri.encodedUserInfo)) {
        throw InvalidConfigurationException("$propName must not have user info")
    }
    if (!TextUtils.isEmpty(uri.encodedQuery)) {
        throw InvalidConfigurationException("$propName must not have query parameters")
    }
    if (!TextUtils.isEmpty(uri.encodedFragment)) {
        throw InvalidConfigurationException("$propName must not have a fragment")
    }
    return uri
}
fun isRedirectUriRegistered(context: Context, uri: Uri): Boolean {
    val captureIntent = Intent()
    captureIntent.setPackage(context.packageName)
    captureIntent.setAction(Intent.ACTION_VIEW)
    captureIntent.addCategory(Intent.CATEGORY_BROWSABLE)
    captureIntent.setData(uri)

    // The intent is limited to this package, so only this app's activities with a VIEW/BROWSABLE
    // filter matching the URI are counted.
    val handlers = context.packageManager.queryIntentActivities(captureIntent, 0)

    return handlers.isNotEmpty()
}
