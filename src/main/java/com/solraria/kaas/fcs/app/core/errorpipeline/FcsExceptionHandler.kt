package com.solraria.kaas.fcs.app.core.errorpipeline

import android.content.Context

/**
 * Custom exception handler for the FCS application.
 * This handler captures uncaught exceptions and processes them using ScenariiFcs.
 *
 * @param context The context in which the exception handler is used.
 */
class FcsExceptionHandler(val context: Context) : Thread.UncaughtExceptionHandler {
  private val rootHandler: Thread.UncaughtExceptionHandler

  /**
   * Creating this handler installs it process-wide. It keeps the previous default so that handler
   * still runs afterwards.
   */
  init {
    this.rootHandler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler(this)
  }

  override fun uncaughtException(thread: Thread, ex: Throwable) {
    // The crash is recorded before delegating, since the previous handler may end the process.
    ScenariiFcs.applicationCrashCase(ex)
    rootHandler.uncaughtException(thread, ex)
  }
}
