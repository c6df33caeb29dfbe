/*
 * Implements LogUploaderIntf by forwarding each call to the Bugfender SDK's static methods, so
 * this class keeps no state and all configuration lives inside the SDK. Values go through
 * unchanged except in log, which turns an android.util.Log priority number into Bugfender's
 * LogLevel before passing it on. LogUploader creates this class only when the hasBugFender
 * resource is true.
 */
package com.solraria.kaas.fcs.app.core.loguploader

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import com.bugfender.sdk.Bugfender
import com.bugfender.sdk.LogLevel
import java.net.URL
import timber.log.Timber

class BugFenderUploaderImpl : LogUploaderIntf {

    override fun init(context: Context, apiKey: String, isDebug: Boolean) {
        Bugfender.init(context, apiKey, isDebug)
        // The notice goes through Timber, not Bugfender, so it appears in local output whatever
        // the SDK does with it.
        Timber.e("BugFenderUploaderImpl is used, all logs are uploaded to BugFender servers")
    }

    override fun setMaximumLocalStorageSize(bytes: Long) {
        Bugfender.setMaximumLocalStorageSize(bytes)
    }

    override fun disableReflection(disable: Boolean) {
        Bugfender.disableReflection(disable)
    }

    override fun enableCrashReporting() {
        Bugfender.enableCrashReporting()
    }

    override fun enableUIEventLogging(application: Application) {
        Bugfender.enableUIEventLogging(application)
    }

    override fun enableLogcatLogging() {
        Bugfender.enableLogcatLogging()
    }

    override fun forceSendOnce() {
        Bugfender.forceSendOnce()
    }

    override fun forceEnable(enable: Boolean) {
        // The interface name differs from the SDK's: forceEnable calls setForceEnabled with the
        // same flag.
        Bugfender.setForceEnabled(enable)
    }

    override fun removeDeviceKey(key: String) {
        Bugfender.removeDeviceKey(key)
    }

    override fun overrideDeviceName(name: String) {
        Bugfender.overrideDeviceName(name)
    }

    /**
     * Every argument is passed straight to the SDK, and the Intent it builds is returned for the
     * caller to start.
     */
    override fun getUserFeedbackActivityIntent(context: Context, title: String, hint: String, subjectHint: String, messageHint: String, sendButtonText: String): Intent =
        Bugfender.getUserFeedbackActivityIntent(
            context, title, hint,
            subjectHint, messageHint, sendButtonText)

    /**
     * The device and session URLs come from the SDK on each call and are not cached here.
     */
    override fun getDeviceUrl(): URL = Bugfender.getDeviceUrl()

    override fun getSessionUrl(): URL = Bugfender.getSessionUrl()

    override fun setApiUrl(url: String) {
        Bugfender.setApiUrl(url)
    }

    override fun setBaseUrl(url: String) {
        Bugfender.setBaseUrl(url)
    }

    /**
     * sendIssue, sendCrash and sendUserFeedBack return whatever URL the SDK reports for the sent
     * item. The last one calls the SDK's sendUserFeedback, whose spelling differs from the
     * interface's.
     */
    override fun sendIssue(title: String, text: String): URL = Bugfender.sendIssue(title, text)

    override fun sendCrash(title: String, text: String): URL = Bugfender.sendCrash(title, text)

    override fun sendUserFeedBack(title: String, message: String): URL = Bugfender.sendUserFeedback(title, message)

    override fun setDeviceBoolean(key: String, value: Boolean) {
        Bugfender.setDeviceBoolean(key, value)
    }

    override fun setDeviceFloat(key: String, value: Float) {
        Bugfender.setDeviceFloat(key, value)
    }

    override fun setDeviceInteger(key: String, value: Int) {
        Bugfender.setDeviceInteger(key, value)
    }

    override fun setDeviceString(key: String, value: String) {
        Bugfender.setDeviceString(key, value)
    }

    /**
     * The one-letter methods t, i, d, w, e and f each forward tag and message to the Bugfender
     * method of the same name, unchanged.
     */
    override fun t(tag: String, message: String) {
        Bugfender.t(tag, message)
    }

    override fun i(tag: String, message: String) {
        Bugfender.i(tag, message)
    }

    override fun d(tag: String, message: String) {
        Bugfender.d(tag, message)
    }

    override fun w(tag: String, message: String) {
        Bugfender.w(tag, message)
    }

    override fun e(tag: String, message: String) {
        Bugfender.e(tag, message)
    }

    override fun f(tag: String, message: String) {
        Bugfender.f(tag, message)
    }

    /**
     * The interface calls the third parameter file; here it is fileName, and as with the other
     * values it is taken from the caller, not from the stack.
     */
    override fun log(lineNumber: Int, method: String, fileName: String, logLevel: Int, tag: String, message: String) {
        // logLevel follows the android.util.Log priorities
        val level : LogLevel = when (logLevel) {
            // For example, Log.WARN, which is 5, becomes LogLevel.Warning. Any number outside
            // VERBOSE through ASSERT, such as 0 or 9, falls through to the else branch and is
            // logged as Debug.
            Log.VERBOSE -> LogLevel.Trace
            Log.DEBUG -> LogLevel.Debug
            Log.INFO -> LogLevel.Info
            Log.WARN -> LogLevel.Warning
            Log.ERROR -> LogLevel.Error
            Log.ASSERT -> LogLevel.Fatal
            else -> LogLevel.Debug
        }
        // Line, method and file go to the SDK exactly as given, so wrong values from the caller
        // show up unchanged in the uploaded record.
        Bugfender.log(lineNumber, method, fileName, level, tag, message)

    }

}
