/*
 * Holds the key names under which LogUploaderScenarioRealizedHandler stores each scenario value as
 * a device string; the strings equal the crash handler's private keys.
 */
package com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler

object LogUploadersKeys {
    const val INTERNET_STATE = "network_status"
    const val COMMAND_ERROR_RETURNED = "error_return"
    const val SESSION_UUID = "session_uuid"
    const val USER_ID = "user_id"
    const val USER_ROLE = "user_role"
    const val FIREBASE_ID = "firebase_notif_id"
    const val IS_KEYCORE_ID_EMPTY = "is_keycore_id_empty"
    /**
     * Key under which the bugId passed to wakeUp is stored.
     */
    const val BUG_UNIQUE_ID = "tag"
    const val KEYCORE_ID = "keycore_id"
    const val BLUETOOTH_STATE = "bluetooth_status"
    const val CONNECTION_STATUS = "connection_status"
    const val VIRTUAL_KEY_SELECTED = "selected_virtual_key"
    const val COMMAND_NAME = "command_name"
    const val SELECTED_VIN = "selected_vin"
    const val SYSTEM_AUTHORIZATIONS = "system_authorizations"
    const val SCENARIO_NAME = "scenario_name "
}
