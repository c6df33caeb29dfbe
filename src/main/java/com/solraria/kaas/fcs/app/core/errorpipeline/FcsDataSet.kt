/*
 * Holds the current diagnostic context as a process-wide singleton of strings and lists. Most
 * setters mirror each new value into ScenariiDataSet and, when LogUploader.getInstance() returns
 * an instance, into its device strings under a fixed key. Only then do they store the value
 * locally. Setting virtualKeySelected also refreshes internetState and androidSystemAutorizations,
 * so those values are updated together.
 */
package com.solraria.kaas.fcs.app.core.errorpipeline

import com.solraria.kaas.error.pipeline.scenarii.core.ScenariiDataSet
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.ScenarioRealizedUtils
import com.solraria.kaas.fcs.app.core.loguploader.LogUploader

/**
 * A singleton object for storing and managing Fcs-specific data relevant to application scenarios.
 * It provides default values and getters/setters for various data points.
 */
object FcsDataSet {
  /**
   * The ?. call skips the uploader when getInstance() returns null, so a value set before the
   * uploader exists reaches only ScenariiDataSet, and this setter does not resend it later. If
   * either mirroring call throws, the assignment to field is never reached and the old value
   * remains.
   */
  var userID: String = ""
    set(value) {
      ScenariiDataSet.userID = value
      LogUploader.getInstance()?.setDeviceString("user_id", value)
      field = value
    }
  var bugTagUUID: String = ""
    set(value) {
      ScenariiDataSet.bugTagUUID = value
      LogUploader.getInstance()?.setDeviceString("tag", value)
      field = value
    }
  var crashUpLoaderNotifId: String = ""
    set(value) {
      ScenariiDataSet.firebaseNotifId = value
      LogUploader.getInstance()?.setDeviceString("firebase_notif_id", value)
      field = value
    }

  /**
   * This list has no custom setter, so neither assigning nor mutating it reaches ScenariiDataSet
   * or the uploader.
   */
  var virtualKeysInLocalDB: MutableList<String> = mutableListOf()

  var virtualKeySelected: String = ""
    set(value) {
      ScenariiDataSet.virtualKeySelected = value
      LogUploader.getInstance()?.setDeviceString("selected_virtual_key", value)
      // These two reads run before field is assigned and pass through their own setters. Selecting
      // a key therefore also pushes fresh network and authorization states to both ScenariiDataSet
      // and the uploader.
      internetState = ScenarioRealizedUtils.getInternetState()
      androidSystemAutorizations = ScenarioRealizedUtils.getSystemAuthorization()
      field = value
    }
  var internetState: String = ""
    set(value) {
      ScenariiDataSet.internetState = value
      LogUploader.getInstance()?.setDeviceString("network_status", value)
      field = value
    }
  var bluetoothState: String = ""
    set(value) {
      ScenariiDataSet.bluetoothState = value
      LogUploader.getInstance()?.setDeviceString("bluetooth_status", value)
      field = value
    }
  var androidSystemAutorizations: String = ""
    set(value) {
      ScenariiDataSet.androidSystemAutorizations = value
      LogUploader.getInstance()?.setDeviceString("system_authorizations", value)
      field = value
    }
  var userRole: String = ""
    set(value) {
      ScenariiDataSet.userRole = value
      LogUploader.getInstance()?.setDeviceString("user_role", value)
      field = value
    }
  var scenarioName: String = ""
    set(value) {
      ScenariiDataSet.scenarioName = value
      LogUploader.getInstance()?.setDeviceString("scenario_name ", value)
      field = value
    }

  var timeStamp: String = ""
    set(value) {
      ScenariiDataSet.timeStamp = value
      field = value
    }
  var tlsState: String = ""
    set(value) {
      ScenariiDataSet.tlsState = value
      field = value
    }

  var ecuMessageCounter: String = ""
    set(value) {
      ScenariiDataSet.ecuMessageCounter = value
      field = value
    }

  /**
   * This setter runs only when a whole new list is assigned. Calling add or remove on the current
   * list does not run it.
   */
  var ecuMessageExchangedDuringSession: MutableList<String> = mutableListOf()
    set(value) {
      ScenariiDataSet.ecuMessageExchangedDuringSession = value
      field = value
    }

  var selectedVehicleVIN: String = ""
    set(value) {
      ScenariiDataSet.selectedVehicleVIN = value
      LogUploader.getInstance()?.setDeviceString("selected_vin", value)
      field = value
    }

  var commandName: String = ""
    set(value) {
      ScenariiDataSet.commandName = value
      LogUploader.getInstance()?.setDeviceString("command_name", value)
      field = value
    }

  var commandErrorCodeMessage: String = ""
    set(value) {
      ScenariiDataSet.commandErrorCodeMessage = value
      LogUploader.getInstance()?.setDeviceString("error_return", value)
      field = value
    }

  var isKeycoreIdEmpty: String = ""
    set(value) {
      ScenariiDataSet.isKeycoreIdEmpty = value
      LogUploader.getInstance()?.setDeviceString("is_keycore_id_empty", value)
      field = value
    }

  var keycoreId: String = ""
    set(value) {
      ScenariiDataSet.keycoreId = value
      LogUploader.getInstance()?.setDeviceString("keycore_id", value)
      field = value
    }

  var sessionUniqueID: String = ""
    set(value) {
      ScenariiDataSet.sessionUniqueID = value
      LogUploader.getInstance()?.setDeviceString("session_uuid", value)
      field = value
    }
  /**
   * The order matches the other setters: ScenariiDataSet first, then the uploader under
   * "connection_status", then the stored field. A getter read during those calls still returns the
   * old value.
   */
  var connectionState: String = ""
    set(value) {
      ScenariiDataSet.connectionState = value
      LogUploader.getInstance()?.setDeviceString("connection_status", value)
      field = value
    }
}
