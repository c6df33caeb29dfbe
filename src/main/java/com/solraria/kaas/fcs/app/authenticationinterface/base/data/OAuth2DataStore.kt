/*
 * Persists a single auth state string in the given preferences, and put, get and remove all use
 * the same key.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.base.data

import android.content.SharedPreferences

class OAuth2DataStore(private val oauth2SharedPreferences: SharedPreferences) {

    companion object {
        private const val KEY_STATE = "state"
    }

    fun putAuthState(value: String) {
        oauth2SharedPreferences.edit().putString(KEY_STATE, value).apply()
    }

    /**
     * Returns "" when nothing is stored.
     */
    fun getAuthState(): String = oauth2SharedPreferences.getString(KEY_STATE, "") ?: ""

    fun removeAuthState() {
        oauth2SharedPreferences.edit().remove(KEY_STATE).apply()
    }
}
