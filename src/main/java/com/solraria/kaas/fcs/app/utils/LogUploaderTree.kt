/*
 * Forwards each Timber log to the LogUploader singleton along with the caller's line number,
 * "class.method" and file name, which it takes from a fresh stack trace. If no caller is found,
 * these become -1 and empty strings, and a missing tag is replaced by a fixed generic tag.
 */
package com.solraria.kaas.fcs.app.utils

import com.solraria.kaas.fcs.app.core.loguploader.LogUploader
import timber.log.Timber

/** LogUploaderTree sends logs to the [LogUploader]. */
class LogUploaderTree : Timber.DebugTree() {

  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    val caller: StackTraceElement? = findCaller()
    var lineno = -1
    var methodFuncClass = ""
    var filename = ""

    if (caller != null) {
      lineno = caller.lineNumber
      methodFuncClass =
          if (caller.className != null && caller.methodName != null) {
            caller.className + "." + caller.methodName
          } else {
            ""
          }
      filename = caller.fileName ?: ""
    }
    val tagOrGenericTag = tag ?: "FcsApplicationGenericTag"
    LogUploader.getInstance().log(lineno, methodFuncClass, filename, priority, tagOrGenericTag, message)
  }

  // Returns the first stack frame outside of Timber, skipping this tree's own frames
  private fun findCaller(): StackTraceElement? {
    val stackTrace = Exception("Only used to retrieve the stackTrace").stackTrace

    // Index 0 is findCaller and index 1 is log, so the scan starts at 2 and then skips Timber's
    // own frames.
    for (i in 2 until stackTrace.size) {
      val element = stackTrace[i]
      val className = element.className
      if (!className.startsWith("timber.log.")) {
        return element
      }
    }

    return null
  }
}
