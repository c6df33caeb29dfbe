package com.solraria.kaas.fcs.app.core

import android.content.SharedPreferences

import com.solraria.kaas.fcs.app.authenticationinterface.base.data.OAuth2UserDataStore
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes
import com.solraria.kaas.fcs.app.authenticationinterface.base.util.JWTUtils

import java.util.InvalidPropertiesFormatException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * This is a concrete implementation of [OAuth2UserDataStore].
 * It can extract the user information needed from the token set at login.
 *
 */
class DfnUserDataStore(userSharedPreferences: SharedPreferences, encryptedSharedPreferences: SharedPreferences) :
  OAuth2UserDataStore(userSharedPreferences, encryptedSharedPreferences) {

  companion object {
    const val KEY_USER_EMAIL_VERIFIED = "email_verified"
    const val KEY_USER_GIVEN_NAME = "given_name"
    const val KEY_USER_FAMILY_NAME = "family_name"
    const val KEY_USER_PHONE_NUMBER = "phone_number"
    const val KEY_USER_EMAIL = "email"

    private const val KEY_ACCESS_TOKEN = "access_token"
    private const val KEY_ID_TOKEN = "id_token"
    private const val KEY_REFRESH_TOKEN = "refresh_token"
    private const val KEY_USER_NAME = "name"
    private const val KEY_USER_SUB = "sub"
    private const val KEY_USER_PICTURE_URL = "picture"
    private const val VALUE_END_USER = "end-users"
    private const val VALUE_SALES = "sales"
    private const val KEY_GROUPS = "dfn:groups"
    private const val KEY_ROLES = "roles"
    private const val KEY_IS_SALES_ROLE = "is_sales_role"
  }

  /**
   * It extracts user information from the token.
   *
   * @param token The String representing the user token containing user attributes
   *
   */

  override fun getUserAttributesFromToken(token: String?): UserAttributes? {
    // A null token returns no attributes and writes nothing to preferences.
    if (token == null)
      return null

    // Each of these reads also persists its claim. Preferences are therefore updated even when the
    // blank check below returns null.
    val userName = getStringFromTokenAlsoSaveToPreference(KEY_USER_NAME, token) ?: ""
    val firstName =
      getStringFromTokenAlsoSaveToPreference(KEY_USER_GIVEN_NAME, token) ?: ""
    val lastName =
      getStringFromTokenAlsoSaveToPreference(KEY_USER_FAMILY_NAME, token) ?: ""
    // The sub is stored before validation, so a missing or blank sub is still passed to
    // storeUuidFromFcs.
    val uuidFromFcs = getStringFromToken(KEY_USER_SUB, token)
    storeUuidFromFcs(uuidFromFcs)
    val email = getStringFromTokenAlsoSaveToPreference(KEY_USER_EMAIL, token)

    //Getting phone number from the token as a optional parameter
    val phoneNumber =
      getStringFromTokenAlsoSaveToPreference(KEY_USER_PHONE_NUMBER, token) ?: ""

    //Getting Sales role from the token
    val isSalesRole = getSalesValueFromToken(KEY_ROLES, token)

    //Getting pictureUrl from the token
    val pictureUrl = getStringFromTokenAlsoSaveToPreference(KEY_USER_PICTURE_URL, token) ?: ""

    /**
     * If the uuidFromFcs, userName, email is blank, it is a mandatory error case.
     */
    return if (uuidFromFcs.isNullOrBlank() || userName.isBlank() || email.isNullOrBlank()) {
      null
    } else
      UserAttributes(
        uuidFromFcs,
        lastName,
        firstName,
        userName,
        email,
        phoneNumber,
        pictureUrl,
        isSalesRole
      )
  }


  /**
   * This method is to extract the user attributes from the sharedPreference.
   */
  override fun getUserAttributesFromSharedPreference(): UserAttributes? {
    // Missing keys read as "", and the sales flag reads as false. An empty store therefore yields
    // attributes with blank fields rather than null. Only a thrown exception gives null, such as a
    // ClassCastException when a key holds another type.
    return try {
      val userName: String = userSharedPreferences.getString(KEY_USER_NAME, "")!!
      val firstName: String = userSharedPreferences.getString(KEY_USER_GIVEN_NAME, "")!!
      val lastName: String = userSharedPreferences.getString(KEY_USER_FAMILY_NAME, "")!!
      val uuidFromFcs =
        encryptedSharedPreferences.getString("KEY_UUID_FROM_FCS", "")!!
      Timber.i("UserUUUID= $uuidFromFcs")
      val email: String = userSharedPreferences.getString(KEY_USER_EMAIL, "")!!
      val phoneNumber: String = userSharedPreferences.getString(KEY_USER_PHONE_NUMBER, "")!!
      val isSalesRole: Boolean = userSharedPreferences.getBoolean(KEY_IS_SALES_ROLE, false)
      val pictureUrl: String? = userSharedPreferences.getString(KEY_USER_PICTURE_URL, "")

      UserAttributes(
        uuidFromFcs,
        lastName,
        firstName,
        userName,
        email,
        phoneNumber,
        pictureUrl,
        isSalesRole
      )
    } catch (e: Exception) {
      null
    }
  }

  /**
   * Reads the roles array from the token and stores whether it contains the sales role.
   */
  private fun getSalesValueFromToken(key: String, token: String): Boolean {
    // The flag is saved only when the token has a roles claim. Without that claim, false is
    // returned but the stored flag keeps its earlier value.
    var saleRoleValue = false
    try {
      // A payload that is not valid JSON, or a roles value that is not an array, is logged and
      // treated as not sales.
      val jObject = JSONObject(JWTUtils.decode(token))
      if (jObject.has(key)) {
        val role = jObject.getJSONArray(key)
        saleRoleValue = isSaleRole(role)
        saveBooleanToPreferences(KEY_IS_SALES_ROLE, saleRoleValue)
      }
    } catch (e: JSONException) {
      Timber.e(e)
    }
    return saleRoleValue
  }

  private fun isSaleRole(roles: JSONArray): Boolean {
    var isPresent = false
    // True if any element's string form equals "sales" exactly. For example, ["end-users","sales"]
    // gives true and ["Sales"] gives false.
    for (i in 0 until roles.length()) {
      if (roles.get(i).toString() == VALUE_SALES) isPresent = true
    }
    return isPresent
  }

  /**
   * This is to verify information from token
   */
  private fun checkIsSalesRole(userPrincipalName: String): Boolean {
    // "end-users" gives false and "sales" gives true. The pattern has no regex metacharacters, so
    // it matches only the exact string. Any other value throws.
    return when {
      userPrincipalName == VALUE_END_USER -> {
        false
      }
      userPrincipalName.matches(Regex(VALUE_SALES)) -> {
        true
      }
      else -> {
        throw InvalidPropertiesFormatException(
          "userPrincipalName : $userPrincipalName is not a valid value"
        )
      }
    }
  }

  /**
   * This is to pull user information from attribute Map.
   * This implementation does not require it while the info is there in token. So kept it as empty.
   */
  override fun getUserAttributesFromMap(
    attributes: Map<String, String>,
    token: String?
  ): UserAttributes? {
    // Always null, because attributes come from the token.
    return null
  }
}
