/*
 * Copies the details of a realized scenario into the crash-reporting singleton as custom keys,
 * then records the triggering exception there. wakeUp combines three values computed on the spot
 * through ScenarioRealizedUtils (network state, session UUID, permission grants), the bug id
 * passed by the caller, and the remaining fields of the immutable data set. Key names are private
 * constants of this object, and their strings match those in LogUploadersKeys.
 */
package com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler

import com.solraria.kaas.error.pipeline.scenarii.core.ScenariiDataSetImmutable
import com.solraria.kaas.error.pipeline.scenarii.core.trigger.ScenarioRealizedHandlerIntf
import com.solraria.kaas.fcs.app.core.crashuploader.CrashUploader

/**
 * ScenarioRealized Handler for "CrashUploader" library.
 * This class will be charge of plugging the data from "Scenario" realization to "CrashUploader" dashboard.
 *
 */
object CrashUploaderScenarioRealizedHandler : ScenarioRealizedHandlerIntf {

    /**
     * Each call fetches the CrashUploader instance anew for every line and writes the same sixteen
     * keys, and the exception is recorded only after the last key has been set.
     */
    override fun wakeUp(bugId: String, dataSet: ScenariiDataSetImmutable, exceptionToLog: Throwable) {
        // Set generic keys
        CrashUploader.getInstance().setCustomKey(INTERNET_STATE, ScenarioRealizedUtils.getInternetState())
        // The caller's bugId is stored under the key "tag".
        CrashUploader.getInstance().setCustomKey(BUG_UNIQUE_ID, bugId)
        //Set scenario keys (mapped from thrown error)
        CrashUploader.getInstance().setCustomKey(SCENARIO_NAME, dataSet.SCENARIO_NAME)
        CrashUploader.getInstance().setCustomKey(USER_ROLE, dataSet.USER_ROLE)
        CrashUploader.getInstance().setCustomKey(USER_ID, dataSet.USER_ID)
        CrashUploader.getInstance().setCustomKey(CRASH_UPLOADER_ID, dataSet.FIREBASE_NOTIF_ID)
        CrashUploader.getInstance()
            .setCustomKey(VIRTUAL_KEY_SELECTED, dataSet.VIRTUAL_KEY_SELECTED)
        CrashUploader.getInstance().setCustomKey(BLUETOOTH_STATE, dataSet.BLUETOOTH_STATE)
        // Set scenario keys not included into Command error
        CrashUploader.getInstance().setCustomKey(SESSION_UUID, ScenarioRealizedUtils.getSessionUUID())
        CrashUploader.getInstance().setCustomKey(CONNECTION_STATUS, dataSet.CONNECTION_STATE)
        // The value is one comma-separated string of permission=granted pairs, for example
        // "ACCESS_NETWORK_STATE=true, BLUETOOTH_ADMIN=false, ...".
        CrashUploader.getInstance().setCustomKey(SYSTEM_AUTHORIZATIONS, ScenarioRealizedUtils.getSystemAuthorization())
        // Set command related keys
        CrashUploader.getInstance().setCustomKey(SELECTED_VIN, dataSet.SELECTED_VEHICLE_VIN)
        CrashUploader.getInstance().setCustomKey(COMMAND_ERROR_RETURNED, dataSet.COMMAND_ERROR_CODE_MESSAGE)
        CrashUploader.getInstance().setCustomKey(COMMAND_NAME, dataSet.COMMAND_NAME)
        CrashUploader.getInstance().setCustomKey(KEYCORE_ID, dataSet.KEYCORE_ID)
        CrashUploader.getInstance().setCustomKey(IS_KEYCORE_ID_EMPTY, dataSet.IS_KEYCORE_ID_EMPTY)
        // Send exception
        CrashUploader.getInstance().recordException(exceptionToLog)
    }

    private const val SCENARIO_NAME = "scenario_name "
    private const val USER_ROLE = "user_role"
    private const val USER_ID = "user_id"
    private const val CRASH_UPLOADER_ID = "firebase_notif_id"
    private const val INTERNET_STATE = "network_status"
    private const val BLUETOOTH_STATE = "bluetooth_status"
    private const val CONNECTION_STATUS = "connection_status"
    private const val VIRTUAL_KEY_SELECTED = "selected_virtual_key"
    private const val SESSION_UUID = "session_uuid"
    private const val SYSTEM_AUTHORIZATIONS = "system_authorizations"
    private const val SELECTED_VIN = "selected_vin"
    private const val COMMAND_ERROR_RETURNED = "error_return"
    private const val COMMAND_NAME = "command_name"
    /**
     * The bug id key is named "tag", not after the constant.
     */
    private const val BUG_UNIQUE_ID = "tag"
    private const val KEYCORE_ID = "keycore_id"
    private const val IS_KEYCORE_ID_EMPTY = "is_keycore_id_empty"

    // utils keys
    const val NOT_AVAILABLE = "NOT_AVAILABLE"
}
