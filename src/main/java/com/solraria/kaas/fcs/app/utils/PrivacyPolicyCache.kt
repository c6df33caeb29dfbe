/*
 * Tracks whether the user has accepted the current privacy policy version in the app
 * SharedPreferences. A missing key reads as -1, so hasPrivacyPolicyChanged stays true until
 * updatePrivacyPolicyVersion stores 1.
 */
package com.solraria.kaas.fcs.app.utils

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named

class PrivacyPolicyCache @Inject constructor(
    @Named("AppSharedPreference") private val userSharedPreferences: SharedPreferences
) {

    // The current privacy policy version is 1
    val hasPrivacyPolicyChanged: Boolean
        get() = userSharedPreferences.getInt(KEY_PRIVACY_POLICY_VERSION, -1) != 1

    fun updatePrivacyPolicyVersion() {
        val editor = userSharedPreferences.edit()
        editor.putInt(KEY_PRIVACY_POLICY_VERSION, 1)
        editor.apply()
    }

    companion object {
        private const val KEY_PRIVACY_POLICY_VERSION = "privacy_policy_version"
    }
}
