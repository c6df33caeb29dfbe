/*
 * Builds user attributes from an OAuth2 token's claims and mirrors them into preferences so they
 * can be rebuilt later without a token. Reading a token saves the first name, email and principal
 * name under their claim keys, and the first name again under the user-name key. It also saves the
 * subject as the UUID in the encrypted store, along with a sales-role flag.
 * getUserAttributesFromSharedPreference reads those saved entries back.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.base.data

import android.content.SharedPreferences

import com.solraria.kaas.fcs.app.authenticationinterface.base.data.OAuth2Constants.Keys.KEY_IS_SALES_ROLE
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.OAuth2Constants.Keys.KEY_USER_EMAIL
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.OAuth2Constants.Keys.KEY_USER_FIRST_NAME
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.OAuth2Constants.Keys.KEY_USER_NAME
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.OAuth2Constants.Keys.KEY_USER_PRINCIPAL_NAME
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.OAuth2Constants.Keys.KEY_USER_SUB
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.OAuth2Constants.Values.VALUE_END_USER
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.OAuth2Constants.Values.VALUE_SALES
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes

import java.util.InvalidPropertiesFormatException

open class OAuth2UserDataStore(
    userSharedPreferences: SharedPreferences,
    encryptedSharedPreferences: SharedPreferences
) :
    UserDataStore(userSharedPreferences, encryptedSharedPreferences) {

    @Throws(InvalidPropertiesFormatException::class)
    override fun getUserAttributesFromToken(token: String?): UserAttributes? {
        // A missing claim comes back null, and saving null removes the preference entry, so no
        // earlier value is left under that key.
        val userName = getStringFromTokenAlsoSaveToPreference(KEY_USER_FIRST_NAME, token)
        saveStringToPreferences(KEY_USER_NAME, userName)
        val userSub = getStringFromToken(KEY_USER_SUB, token)
        // A null or empty subject leaves the previously stored UUID in place.
        storeUuidFromFcs(userSub)
        val userEmail = getStringFromTokenAlsoSaveToPreference(KEY_USER_EMAIL, token)

        // A principal name that is not blank, not the end-user value and not e-mail shaped throws
        // here, after the name and email were already saved.
        val isSalesRole =
            checkIsSalesRole(getStringFromTokenAlsoSaveToPreference(KEY_USER_PRINCIPAL_NAME, token))
        saveBooleanToPreferences(KEY_IS_SALES_ROLE, isSalesRole)
        // All the preference writes above happen before this check, so they persist even when the
        // result is null.
        if (userSub.isNullOrBlank() || userName.isNullOrBlank() || userEmail.isNullOrBlank()) {
            return null
        }
        return UserAttributes(
            userSub,
            userName = userName,
            email = userEmail,
            isSalesLoggedIn = isSalesRole
        )
    }

    /**
     * Ignores its arguments and always returns null.
     */
    override fun getUserAttributesFromMap(
        attributes: Map<String, String>,
        token: String?
    ): UserAttributes? {
        return null
    }

    override fun getUserAttributesFromSharedPreference(): UserAttributes? {
        val userName = userSharedPreferences.getString(KEY_USER_NAME, "") ?: ""
        // Same literal key the base class uses for the subject in the encrypted store.
        val uuid = encryptedSharedPreferences.getString("KEY_UUID_FROM_FCS", "") ?: ""
        val userEmail = userSharedPreferences.getString(KEY_USER_EMAIL, "") ?: ""
        val isSalesRole = userSharedPreferences.getBoolean(KEY_IS_SALES_ROLE, false)
        // Absent entries become empty strings and false, so this returns attributes even before
        // any token was read.
        return UserAttributes(uuid, userName = userName, email = userEmail, isSalesLoggedIn = isSalesRole)
    }

    // An empty value or the end-user marker means no sales role; otherwise the value must look like an e-mail address
    @Throws(InvalidPropertiesFormatException::class)
    private fun checkIsSalesRole(userPrincipalNameValue: String?): Boolean {
        if (userPrincipalNameValue.isNullOrBlank() || VALUE_END_USER == userPrincipalNameValue) {
            return false
        }
        if (!userPrincipalNameValue.matches(Regex(VALUE_SALES))) {
            throw InvalidPropertiesFormatException("$KEY_USER_PRINCIPAL_NAME : $userPrincipalNameValue is not a valid value")
        }
        return true
    }

}
