/*
 * Mirrors the crash-reporting handler for the log-upload service: wakeUp writes the same sixteen
 * values as device strings on the LogUploader singleton, using key names from LogUploadersKeys,
 * and then sends an issue. Values come from the caller's bug id, the immutable scenario data set
 * and ScenarioRealizedUtils, which reads network state, the stored session UUID and the permission
 * grants at call time. It ends by sending an issue whose title is built from the data set.
 */
package com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler

import com.solraria.kaas.error.pipeline.scenarii.core.ScenariiDataSetImmutable
import com.solraria.kaas.error.pipeline.scenarii.core.trigger.ScenarioRealizedHandlerIntf
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.BLUETOOTH_STATE
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.BUG_UNIQUE_ID
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.COMMAND_ERROR_RETURNED
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.COMMAND_NAME
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.CONNECTION_STATUS
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.FIREBASE_ID
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.INTERNET_STATE
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.IS_KEYCORE_ID_EMPTY
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.KEYCORE_ID
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.SCENARIO_NAME
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.SELECTED_VIN
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.SESSION_UUID
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.SYSTEM_AUTHORIZATIONS
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.USER_ID
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.USER_ROLE
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.LogUploadersKeys.VIRTUAL_KEY_SELECTED
import com.solraria.kaas.fcs.app.core.loguploader.LogUploader

/**
 * ScenarioRealized Handler for "LogUploader" library.
 * This class will be charge of plugging the data from "Scenario" realization to "LogUploader" dashboard.
 *
 */
object LogUploaderScenarioRealizedHandler : ScenarioRealizedHandlerIntf {

    /**
     * Every device string is set before sendIssue, which is the last call, so the issue follows
     * all key writes; each line fetches the LogUploader instance again.
     */
    override fun wakeUp(bugId: String, dataSet: ScenariiDataSetImmutable, exceptionToLog: Throwable) {
        // Set generic keys
        LogUploader.getInstance().setDeviceString(INTERNET_STATE, ScenarioRealizedUtils.getInternetState())
        LogUploader.getInstance().setDeviceString(BUG_UNIQUE_ID, bugId)
        //Set scenario keys (mapped from thrown error)
        LogUploader.getInstance().setDeviceString(SCENARIO_NAME, dataSet.SCENARIO_NAME)
        LogUploader.getInstance().setDeviceString(USER_ROLE, dataSet.USER_ROLE)
        LogUploader.getInstance().setDeviceString(USER_ID, dataSet.USER_ID)
        // FIREBASE_ID resolves to "firebase_notif_id", the same key string the crash handler uses
        // for this field.
        LogUploader.getInstance().setDeviceString(FIREBASE_ID, dataSet.FIREBASE_NOTIF_ID)
        LogUploader.getInstance()
            .setDeviceString(VIRTUAL_KEY_SELECTED, dataSet.VIRTUAL_KEY_SELECTED)
        LogUploader.getInstance().setDeviceString(BLUETOOTH_STATE, dataSet.BLUETOOTH_STATE)
        // Set scenario keys not included into Command error
        LogUploader.getInstance().setDeviceString(SESSION_UUID, ScenarioRealizedUtils.getSessionUUID())
        LogUploader.getInstance().setDeviceString(CONNECTION_STATUS, dataSet.CONNECTION_STATE)
        // Passes a comma-separated list of nine permission grants, computed each time this runs.
        LogUploader.getInstance().setDeviceString(SYSTEM_AUTHORIZATIONS, ScenarioRealizedUtils.getSystemAuthorization())
        // Set command related keys
        LogUploader.getInstance().setDeviceString(SELECTED_VIN, dataSet.SELECTED_VEHICLE_VIN)
        LogUploader.getInstance().setDeviceString(COMMAND_ERROR_RETURNED, dataSet.COMMAND_ERROR_CODE_MESSAGE)
        LogUploader.getInstance().setDeviceString(COMMAND_NAME, dataSet.COMMAND_NAME)
        LogUploader.getInstance().setDeviceString(KEYCORE_ID, dataSet.KEYCORE_ID)
        // The issue sent next is titled with the scenario name, an underscore and BUG_TAG_UUID
        // from the data set, e.g. scenario "CommandFailed" with tag id "1a2b" gives
        // "CommandFailed_1a2b", with the fixed message "Starting Scenario tracking"; the bugId
        // argument goes only into the "tag" device string.
        LogUploader.getInstance().setDeviceString(IS_KEYCORE_ID_EMPTY, dataSet.IS_KEYCORE_ID_EMPTY)
        // Send Log
        LogUploader.getInstance().sendIssue(dataSet.SCENARIO_NAME + "_"+ dataSet.BUG_TAG_UUID, "Starting Scenario tracking")
    }

    // utils keys
    const val NOT_AVAILABLE = "NOT_AVAILABLE"
}
