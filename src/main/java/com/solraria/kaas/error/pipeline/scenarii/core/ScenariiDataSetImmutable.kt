/*
 * Snapshot of the diagnostic fields that is handed to ScenariiHandlerIntf with each report. Each
 * property mirrors a ScenariiDataSet field in the same order, and export relies on that order
 * because it passes its arguments positionally. Properties are val, but the two list properties
 * are MutableList, so their contents can still change.
 */
package com.solraria.kaas.error.pipeline.scenarii.core

class ScenariiDataSetImmutable (
    val USER_ID : String = "",
    val BUG_TAG_UUID : String,
    val FIREBASE_NOTIF_ID : String,
    val VIRTUAL_KEYS_IN_LOCAL_DB : MutableList<String>,
    val VIRTUAL_KEY_SELECTED : String,
    val INTERNET_STATE : String,
    val BLUETOOTH_STATE: String,
    val ANDROID_SYSTEM_AUTORIZATIONS : String,
    val USER_ROLE : String,
    val SCENARIO_NAME : String,
    val TIME_STAMP : String,
    val TLS_STATE : String,
    val ECU_MESSAGE_COUNTER : String,
    val ECU_MESSAGE_EXCHANGED_DURING_SESSION : MutableList<String>,
    val SELECTED_VEHICLE_VIN : String = "",
    val COMMAND_NAME : String = "",
    val COMMAND_ERROR_CODE_MESSAGE : String = "",
    val IS_KEYCORE_ID_EMPTY : String = "",
    val KEYCORE_ID : String = "",
    val SESSION_UNIQUE_ID : String = "",
    val CONNECTION_STATE : String = ""
    ) {
}
