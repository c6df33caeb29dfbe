/*
 * Holds one process-wide set of mutable diagnostic fields that other code fills in during a
 * session. ScenariiAbs sets scenarioName and then calls export, which builds a
 * ScenariiDataSetImmutable from the current values for each report. Because the object is a
 * singleton, every report sees the latest values written by any caller. Nothing resets these
 * fields between reports.
 */
package com.solraria.kaas.error.pipeline.scenarii.core

object ScenariiDataSet{
    var userID = ""
    var bugTagUUID = ""
    var firebaseNotifId = ""
    var virtualKeysInLocalDB = mutableListOf<String>()
    var virtualKeySelected = ""
    var internetState = ""
    var bluetoothState = ""
    var androidSystemAutorizations = ""
    var userRole = ""
    /**
     * ScenariiAbs overwrites this before each export with the scenario name, "Exception Case" or
     * "Crash Case".
     */
    var scenarioName = ""
    var timeStamp = ""
    var tlsState = ""
    var ecuMessageCounter = ""
    var ecuMessageExchangedDuringSession = mutableListOf<String>()
    var selectedVehicleVIN = ""
    var commandName = ""
    var commandErrorCodeMessage = ""
    var isKeycoreIdEmpty = ""
    var keycoreId = ""
    var sessionUniqueID = ""
    var connectionState = ""

    fun export() : ScenariiDataSetImmutable
    {
        // Arguments are positional and must match the constructor's order. The strings are
        // captured as they are now, but both lists are passed as the same MutableList instances,
        // so later edits show in earlier snapshots.
        return ScenariiDataSetImmutable(
            userID,
            bugTagUUID,
            firebaseNotifId,
            virtualKeysInLocalDB,
            virtualKeySelected,
            internetState,
            bluetoothState,
            androidSystemAutorizations,
            userRole,
            scenarioName,
            timeStamp,
            tlsState,
            ecuMessageCounter,
            ecuMessageExchangedDuringSession,
            selectedVehicleVIN,
            commandName,
            commandErrorCodeMessage,
            isKeycoreIdEmpty,
            keycoreId,
            sessionUniqueID,
            connectionState)
    }
}
