/*
 * Builds UserAttributes for an Authing sign-in either from the JWT id token or from values stored
 * earlier in preferences, and defines the preference and claim keys that
 * AuthingAuthenticationDataStore also uses. Reading from a token also writes the full name and the
 * sales flag to preferences, so a later read from preferences can rebuild the user without a
 * token. The user id comes from a UUID kept in the encrypted preferences, with the token's sub
 * claim as the fallback. The sales flag comes from the roles claim.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store

import android.content.SharedPreferences

import com.solraria.kaas.fcs.app.authenticationinterface.base.data.UserDataStore
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes
import com.solraria.kaas.fcs.app.authenticationinterface.base.util.JWTUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class AuthingUserDataStore(
    userSharedPreferences: SharedPreferences,
    encryptedSharedPreferences: SharedPreferences
): UserDataStore(userSharedPreferences,encryptedSharedPreferences) {
    /**
     * Most keys serve both as JWT claim names and as preference keys; the private ones can only be
     * referenced inside this class.
     */
    companion object {
        const val KEY_USER_GIVEN_NAME = "given_name"
        const val KEY_USER_FAMILY_NAME = "family_name"
        private const val KEY_USER_NAME = "name"
        private const val KEY_USER_SUB = "sub"
        const val KEY_USER_EMAIL = "email"
        const val KEY_USER_PHONE_NUMBER = "phone_number"
        const val KEY_USER_PICTURE_URL = "picture"
        const val KEY_BACKEND_USER_PICTURE_URL = "backend_picture"
        private const val KEY_IS_SALES_ROLE = "is_sales_role"
        private const val KEY_ROLES = "roles"
        const val KEY_ID_TOKEN = "id_token"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val VALUE_SALES = "sales"
    }

    override fun getUserAttributesFromSharedPreference(): UserAttributes? {
        return try {
            //no need to handle null since sharedPreference cannot store null value
            val userName = userSharedPreferences.getString(KEY_USER_NAME, "")!!
            val userGivenName = userSharedPreferences.getString(KEY_USER_GIVEN_NAME, "")!!
            val userFamilyName = userSharedPreferences.getString(KEY_USER_FAMILY_NAME, "")!!
            // userName is filled from the UUID in the encrypted preferences, not from the name
            // key, which goes to userFullName instead.
            val userUid = encryptedSharedPreferences.getString("KEY_UUID_FROM_FCS", "")!!
            Timber.i("UserUUUID= " + userUid)
            val userEmail = userSharedPreferences.getString(KEY_USER_EMAIL, "")!!
            val userPhoneNumber = userSharedPreferences.getString(KEY_USER_PHONE_NUMBER, "")!!
            val isSales = userSharedPreferences.getBoolean(KEY_IS_SALES_ROLE, false)
            val userPictureUrl = userSharedPreferences.getString(KEY_USER_PICTURE_URL, "")
            val userSub = userSharedPreferences.getString(KEY_USER_SUB, "")!!

            UserAttributes(
                userName = userUid,
                userFamilyName = userFamilyName,
                userGivenName = userGivenName,
                userFullName = userName,
                userEmail = userEmail,
                userPhoneNumber = userPhoneNumber,
                userPictureUrl = userPictureUrl,
                isSales = isSales,
                userSub = userSub
            )
        } catch (e: ClassCastException) {
            // getString and getBoolean throw ClassCastException when a key holds a value of
            // another type, and the whole read then yields null.
            Timber.e(e, "Error in getUserAttributesFromSharedPreference")
            null
        }
    }

    override fun getUserAttributesFromToken(token: String?) : UserAttributes? {
        // With no token there are no attributes, and
        // AuthingAuthenticationDataStore.getUserAttributes then falls back to preferences.
        if (token.isNullOrEmpty()) {
            return null
        }
        val userGivenName = handleNullString(getStringFromTokenAlsoSaveToPreference(KEY_USER_GIVEN_NAME, token)) ?: ""
        val userFamilyName = handleNullString(getStringFromTokenAlsoSaveToPreference(KEY_USER_FAMILY_NAME, token)) ?: ""
        // The family name comes first with no separator: family "Li" and given "Wei" give "LiWei",
        // which is stored under the name key for getUserAttributesFromSharedPreference.
        val userFullName = userFamilyName + userGivenName
        saveStringToPreferences(KEY_USER_NAME, userFullName)
        val userSub = handleNullString(getStringFromTokenAlsoSaveToPreference(KEY_USER_SUB, token)) ?: ""
        // fall back to the token's subject and remember it as the known UUID
        val subFromIdP = getKnownUuid() ?: getStringFromToken(KEY_USER_SUB, token).also { storeUuidFromFcs(it) }
        // A missing sub and a literal "null" sub both end up as an empty uid here.
        val userUid = handleNullString(subFromIdP) ?: ""
        val userEmail = handleNullString(getStringFromTokenAlsoSaveToPreference(KEY_USER_EMAIL, token)) ?: ""
        val userPhoneNumber = handleNullString(getStringFromTokenAlsoSaveToPreference(KEY_USER_PHONE_NUMBER, token)) ?: ""
        val isSales = getSalesValueFromToken(KEY_ROLES, token)
        val userPictureUrl = handleNullString(getStringFromTokenAlsoSaveToPreference(KEY_USER_PICTURE_URL, token)) ?: ""
        // An id and a phone number are both required; without either, null is returned even though
        // the full name has already been saved.
        return if (userUid.isNullOrBlank() || userPhoneNumber.isBlank()) {
            null
        } else UserAttributes(
            userName = userUid,
            userFamilyName = userFamilyName,
            userGivenName = userGivenName,
            userFullName = userFullName,
            userEmail = userEmail,
            userPhoneNumber = userPhoneNumber,
            userPictureUrl = userPictureUrl,
            isSales = isSales,
            userSub = userSub
        )
    }

    /**
     * Maps the literal string "null" to ""; a real null passes through, so callers add ?: "" to
     * cover both cases.
     */
    private fun handleNullString(input: String?) : String? {
        return if (input == "null") {
            return ""
        } else {
            input
        }
    }

    private fun getSalesValueFromToken(key: String?, token: String) : Boolean {
        try {
            // Decodes the token payload into JSON; a missing roles claim gives false and leaves
            // the stored flag untouched.
            val item = JSONObject(JWTUtils.decode(token))
            return if (item.has(key)) {
                // getJSONArray throws JSONException when the claim is not an array, and the catch
                // turns that into false.
                val rolesJsonArray = item.getJSONArray(key)
                val isSalesRole = isSaleRole(rolesJsonArray)
                saveBooleanToPreferences(KEY_IS_SALES_ROLE, isSalesRole)
                isSalesRole
            } else {
                return false
            }
        } catch (e: JSONException) {
            Timber.e(e)
            return false
        }

    }

    private fun isSaleRole(jsonArray: JSONArray) : Boolean {
        for (position in 0 until jsonArray.length()) {
            // Each element's string form must match exactly and with the same case:
            // ["admin","sales"] gives true, ["Sales"] gives false.
            if (jsonArray.get(position).toString() == VALUE_SALES) {
                return true
            }
        }
        return false
    }

    override fun getUserAttributesFromMap(attributes: Map<String, String>, token: String?) : UserAttributes? {
        // Ignores both arguments and returns null.
        return null
    }
}
