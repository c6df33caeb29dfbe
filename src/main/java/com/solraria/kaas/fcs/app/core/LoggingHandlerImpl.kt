/*
 * Forwards a user sub to the crash uploader as its user id and to the log uploader as the "User
 * sub" device string, so remote reports carry it.
 */
package com.solraria.kaas.fcs.app.core

import com.solraria.kaas.fcs.app.authenticationinterface.base.LoggingHandler
import com.solraria.kaas.fcs.app.core.crashuploader.CrashUploader
import com.solraria.kaas.fcs.app.core.loguploader.LogUploader

import timber.log.Timber

class LoggingHandlerImpl: LoggingHandler {

  override fun updateUuid(userUuid: String) {
    Timber.d("User sub is $userUuid")
    // Send User sub to remote log server
    CrashUploader.getInstance().setUserId(userUuid)
    LogUploader.getInstance().setDeviceString("User sub", userUuid)
  }
}
