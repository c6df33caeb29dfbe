/*
 * Declares the logging and remote-diagnostics operations the app calls, so callers depend only on
 * this contract while LogUploader picks either the Bugfender-forwarding or the no-op
 * implementation.
 */
package com.solraria.kaas.fcs.app.core.loguploader

import android.app.Application
import android.content.Context
import android.content.Intent
import java.net.URL

interface LogUploaderIntf {
    /**
     * In the Bugfender implementation this starts the SDK with the key and debug flag, while the
     * no-op implementation only writes a notice.
     */
    fun init(context: Context, apiKey: String, isDebug: Boolean)
    fun setMaximumLocalStorageSize(bytes: Long)
    fun disableReflection(disable: Boolean)
    fun enableCrashReporting()
    fun enableUIEventLogging(application: Application)
    fun enableLogcatLogging()
    fun forceSendOnce()
    fun forceEnable(enable: Boolean)
    fun removeDeviceKey(key: String)
    fun overrideDeviceName(name: String)

    fun getUserFeedbackActivityIntent(
        context: Context, title: String, hint: String,
        subjectHint: String, messageHint: String, sendButtonText: String): Intent

    fun getDeviceUrl(): URL
    fun getSessionUrl(): URL
    fun setApiUrl(url: String)
    fun setBaseUrl(url: String)
    /**
     * These URL methods declare non-null results, so the no-op implementation has to build a
     * placeholder URL rather than return null.
     */
    fun sendIssue(title: String, text: String): URL
    fun sendCrash(title: String, text: String): URL
    fun sendUserFeedBack(title: String, message: String): URL
    fun setDeviceBoolean(key: String, value: Boolean)
    fun setDeviceFloat(key: String, value: Float)
    fun setDeviceInteger(key: String, value: Int)
    fun setDeviceString(key: String, value: String)
    fun t(tag: String, message: String)
    fun i(tag: String, message: String)
    fun d(tag: String, message: String)
    fun w(tag: String, message: String)
    fun e(tag: String, message: String)
    fun f(tag: String, message: String)
    /**
     * logLevel is an android.util.Log priority number; the Bugfender implementation maps it to its
     * own levels and treats unknown values as debug.
     */
    fun log(lineNumber: Int, method: String, file: String, logLevel: Int, tag: String, message: String)
}
