/*
 * Supplies computed context values for the scenario handlers: a network-state label, a per-session
 * UUID kept in private SharedPreferences, and a summary of nine permission grants. The session
 * UUID is shared state: getSessionUUID creates one on demand while the stored value is the
 * default, generateAndStoreSessionUUID replaces it, and flushSessionUUID overwrites it with a
 * marker.
 */
package com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.solraria.kaas.fcs.app.core.FCSApplication
import com.solraria.kaas.fcs.app.utils.ConnectionUtils

import java.util.UUID

object ScenarioRealizedUtils {
    //Permissions constant
    private const val permissionAndroidPrefix = "android.permission.";
    private const val permissionReadContacts: String = "READ_CONTACTS"
    private const val permissionCoarseLoc: String = "ACCESS_COARSE_LOCATION"
    private const val permissionFineLoc: String = "ACCESS_FINE_LOCATION"
    private const val permissionBootCompleted = "RECEIVE_BOOT_COMPLETED"
    private const val permissionNetwork = "ACCESS_NETWORK_STATE"
    private const val permissionInternet = "INTERNET"
    private const val permissionBle = "BLUETOOTH"
    private const val permissionBleAdmin = "BLUETOOTH_ADMIN"
    private const val permissionCamera = "CAMERA"

    // Preferences
    private const val scenarioSharedPrefs = "ScenarioPipelineTemp"
    private const val scenarioSessionUUIDKey = "sessionUUID"

    // utils keys
    private const val defaultValue = "NOT_DEFINED_YET"

    private const val modePrivate = Context.MODE_PRIVATE


    // Internet
    fun getInternetState(): String {
        // Both Wi-Fi and mobile connections count as on; any other state reports "Internet Off".
        return when (ConnectionUtils.getInternetState()) {
            ConnectionUtils.InternetState.WIFI_CONNECTION,
            ConnectionUtils.InternetState.MOBILE_CONNECTION -> "Internet On"
            else -> "Internet Off"
        }
    }

    // Session UUID
    fun getSessionUUID(): String {
        val sharedPrefs = FCSApplication.instance.getSharedPreferences(
            scenarioSharedPrefs,
            modePrivate
        )
        // A missing key yields the default sentinel, which triggers generation and storage of a
        // new UUID; the comparison is case-sensitive. After flushSessionUUID the stored
        // "NOT_AVAILABLE" differs from the sentinel, so that marker is returned until a new UUID
        // is generated.
        return if (sharedPrefs.getString(
                scenarioSessionUUIDKey,
                defaultValue
            ).equals(defaultValue, false)
        ) {
            generateAndStoreSessionUUID()
        } else {
            // Second read of the same key, reached only after the value was found to differ from
            // the default.
            sharedPrefs.getString(scenarioSessionUUIDKey, "")!!
        }
    }

    fun generateAndStoreSessionUUID(): String {
        val uuid = UUID.randomUUID().toString()
        setSessionUUID(uuid)
        return uuid
    }

    fun flushSessionUUID() {
        setSessionUUID("NOT_AVAILABLE")
    }

    private fun setSessionUUID(sessionUUID: String) {
        val sharedPreferences = FCSApplication.instance.getSharedPreferences(
            scenarioSharedPrefs,
            modePrivate
        )
        // commit writes the value synchronously before the method returns.
        with(sharedPreferences.edit()) {
            putString(scenarioSessionUUIDKey, sessionUUID)
            commit()
        }
    }

    // System authorization
    fun getSystemAuthorization(): String = buildString {
        // Pairs appear in this fixed order, each followed by a comma and space except the last,
        // e.g. "ACCESS_NETWORK_STATE=true, BLUETOOTH_ADMIN=false, ...".
        append("$permissionNetwork=${isGranted(permissionNetwork)}, ")
        append("$permissionBleAdmin=${isGranted(permissionBleAdmin)}, ")
        append("$permissionInternet=${isGranted(permissionInternet)}, ")
        append("$permissionCoarseLoc=${isGranted(permissionCoarseLoc)}, ")
        append("$permissionFineLoc=${isGranted(permissionFineLoc)}, ")
        append("$permissionBle=${isGranted(permissionBle)}, ")
        append("$permissionCamera=${isGranted(permissionCamera)}, ")
        append("$permissionBootCompleted=${isGranted(permissionBootCompleted)}, ")
        append("$permissionReadContacts=${isGranted(permissionReadContacts)}")
    }

    /**
     * Checks against the application context, e.g. "CAMERA" becomes "android.permission.CAMERA".
     */
    private fun isGranted(permissionName: String): Boolean =
        ContextCompat.checkSelfPermission(
            FCSApplication.instance,
            permissionAndroidPrefix + permissionName
        ) == PackageManager.PERMISSION_GRANTED

}
