/*
 * Keeps the signed-in user's attributes and the id, access and refresh tokens in memory, backed by
 * a SharedPreferences instance and an AuthingUserDataStore. Token getters load lazily from
 * preferences on first use. saveToken writes memory and preferences together, and eraseValues
 * resets both. User attributes are rebuilt from the id token when possible, otherwise from stored
 * preferences, and merged into the cached user.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store

import android.content.SharedPreferences

import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingUserDataStore.Companion.KEY_ACCESS_TOKEN
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingUserDataStore.Companion.KEY_BACKEND_USER_PICTURE_URL
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingUserDataStore.Companion.KEY_ID_TOKEN
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingUserDataStore.Companion.KEY_REFRESH_TOKEN
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.copyIfNonNullElseReturnParam

class AuthingAuthenticationDataStore(
    private val userDataStore: AuthingUserDataStore,
    private val authingSharedPreferences: SharedPreferences
)  {
    private var user: UserAttributes? = null
    /**
     * Null means not yet loaded: while a token field is null its getter reads preferences, and
     * once it reads the default "" the field stays non-null.
     */
    private var idToken: String? = null
    private var accessToken: String? = null
    private var refreshToken: String? = null



    fun getUserAttributes(): UserAttributes {
        // Token-derived attributes win; if they are null the stored attributes are used, and if
        // those are also null the !! throws NullPointerException.
        val userAttributesNew = userDataStore.getUserAttributesFromToken(getIdToken()) ?: userDataStore.getUserAttributesFromSharedPreference()!!
        return copyIfNonNullElseReturnParam(user, userAttributesNew).also { user = it }
    }

    fun getUserAttributesFromMap(attributes: Map<String, String>) : UserAttributes? {
        // The shown AuthingUserDataStore override returns null for any input, so this returns the
        // cached user unchanged.
        val userAttributesNew = userDataStore.getUserAttributesFromMap(attributes, getIdToken()) ?: return user
        user = copyIfNonNullElseReturnParam(user, userAttributesNew)
        return user
    }


    fun getUserPictureUrl(): String? {
        return userDataStore.getStringFromPreferences(KEY_BACKEND_USER_PICTURE_URL)
    }

    fun setUserPictureUrl(url: String?) {
        userDataStore.saveStringToPreferences(KEY_BACKEND_USER_PICTURE_URL, url)
    }

    fun getIdToken(): String? {
        if (idToken == null) {
            idToken = authingSharedPreferences.getString(KEY_ID_TOKEN, "")
        }
        return idToken
    }

    fun getRefreshToken(): String? {
        if (refreshToken == null) {
            refreshToken = authingSharedPreferences.getString(KEY_REFRESH_TOKEN, "")
        }
        return refreshToken;
    }

    fun getAccessToken(): String? {
        if (accessToken == null) {
            accessToken = authingSharedPreferences.getString(KEY_ACCESS_TOKEN, "")
        }
        return accessToken
    }

    fun saveToken(idToken: String?, accessToken: String?, refreshToken: String?) {
        // Fields are set before the asynchronous apply(), so the getters return the new tokens at
        // once without rereading preferences.
        this.accessToken = accessToken
        this.idToken = idToken
        this.refreshToken = refreshToken
        authingSharedPreferences.edit().also {
            it.putString(KEY_ID_TOKEN, idToken)
            it.putString(KEY_ACCESS_TOKEN, accessToken)
            it.putString(KEY_REFRESH_TOKEN, refreshToken)
            it.apply()
        }
    }

    fun eraseValues() {
        accessToken = null
        idToken = null
        refreshToken = null
        user = null
        // Clearing the in-memory fields as well as the stored data stops the lazy getters from
        // returning old tokens.
        userDataStore.clear()
        authingSharedPreferences.edit().clear().apply()
    }



}
