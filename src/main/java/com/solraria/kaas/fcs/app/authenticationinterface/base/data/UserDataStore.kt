/*
 * Base for stores that turn a token into user attributes, keeping plain values in one preferences
 * file and the subject UUID in a second, encrypted one. Subclasses call the protected token
 * helpers, which decode the token to JSON and can persist each claim under its own key.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.base.data

import android.content.SharedPreferences

import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes
import com.solraria.kaas.fcs.app.authenticationinterface.base.util.JWTUtils

import java.util.InvalidPropertiesFormatException

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

abstract class UserDataStore(
    protected val userSharedPreferences: SharedPreferences,
    protected val encryptedSharedPreferences: SharedPreferences
) {

    @Throws(InvalidPropertiesFormatException::class)
    abstract fun getUserAttributesFromToken(token: String?): UserAttributes?

    abstract fun getUserAttributesFromMap(
        attributes: Map<String, String>,
        token: String?
    ): UserAttributes?

    abstract fun getUserAttributesFromSharedPreference(): UserAttributes?


    protected fun getStringFromToken(key: String, token: String?): String? {
        return getStringValueFromToken(key, token)
    }

    protected fun getStringFromTokenAlsoSaveToPreference(key: String, token: String?): String? {
        val value = getStringValueFromToken(key, token)
        saveStringToPreferences(key, value)
        return value
    }

    /**
     * A missing claim or a token that cannot be parsed makes org.json throw JSONException, which
     * is logged and yields null, as does a null token.
     */
    private fun getStringValueFromToken(key: String, token: String?): String? {
        var tokenAttributeValue: String? = null
        token?.run {
            try {
                val tokenJson = JSONObject(JWTUtils.decode(this))
                tokenAttributeValue = tokenJson.getString(key)
            } catch (exception: JSONException) {
                Timber.e(exception)
            }
        }
        return tokenAttributeValue
    }

    fun saveStringToPreferences(key: String, value: String?) {
        // Written asynchronously with apply, and a null value removes the key.
        userSharedPreferences.edit().putString(key, value).apply()
    }

    fun getStringFromPreferences(key: String): String? {
        return userSharedPreferences.getString(key, "")
    }

    fun saveBooleanToPreferences(key: String, value: Boolean) {
        userSharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Wipes the whole user file but only the UUID entry of the encrypted file.
     */
    fun clear() {
        userSharedPreferences.edit().clear().apply()
        encryptedSharedPreferences.edit().remove("KEY_UUID_FROM_FCS").apply()
    }

    fun storeUuidFromFcs(uuid: String?) {
        uuid?.let {
            if (it.isNotEmpty()) {
                // commit writes synchronously, unlike the apply calls elsewhere.
                encryptedSharedPreferences.edit().putString("KEY_UUID_FROM_FCS", uuid).commit()
            }
        }
    }

    fun getKnownUuid(): String? {
        // Returns null, not "", when no UUID was stored.
        return encryptedSharedPreferences.getString("KEY_UUID_FROM_FCS", null)
    }
}
