/*
 * Satisfies LogUploaderIntf without any log service. Most methods have empty bodies, init only
 * writes a Timber notice, each URL-returning call builds the same fixed placeholder URL, and the
 * feedback call returns an Intent from RemoteActivity. Nothing is stored, so calls may arrive in
 * any order or not at all, and calling a setter before init has no effect either way.
 */
package com.solraria.kaas.fcs.app.core.loguploader

import android.app.Application
import android.content.Context
import android.content.Intent
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import java.net.URL
import timber.log.Timber

class NoLogUploaderImpl : LogUploaderIntf {

    override fun init(context: Context, apiKey: String, isDebug: Boolean) {
        Timber.e("NoLogUploaderImpl is used, no logs are uploaded to any servers")
    }

    override fun setMaximumLocalStorageSize(bytes: Long) {
    }

    override fun disableReflection(disable: Boolean) {
    }

    override fun enableCrashReporting() {
    }

    override fun enableUIEventLogging(application: Application) {
    }

    override fun enableLogcatLogging() {
    }

    override fun forceSendOnce() {
    }

    override fun forceEnable(enable: Boolean) {
    }

    override fun removeDeviceKey(key: String) {
    }

    override fun overrideDeviceName(name: String) {
    }

    /**
     * The title, hint and button text arguments are ignored; the Intent comes only from
     * RemoteActivity.getInstance with the given context.
     */
    override fun getUserFeedbackActivityIntent(context: Context, title: String, hint: String, subjectHint: String, messageHint: String, sendButtonText: String): Intent =
        RemoteActivity.getInstance(context)

    /**
     * Each call builds a new URL from the same constant string, so the device and session URLs are
     * equal and identify nothing.
     */
    override fun getDeviceUrl(): URL = URL("https://logs.example/YouDontHaveSetAnyLogUploaderException")

    override fun getSessionUrl(): URL = URL("https://logs.example/YouDontHaveSetAnyLogUploaderException")

    override fun setApiUrl(url: String) {
    }

    override fun setBaseUrl(url: String) {
    }

    /**
     * The title and text are discarded, so the report goes nowhere, yet a non-null URL is still
     * returned to match the declared type.
     */
    override fun sendIssue(title: String, text: String): URL = URL("https://logs.example/YouDontHaveSetAnyLogUploaderException")

    override fun sendCrash(title: String, text: String): URL = URL("https://logs.example/YouDontHaveSetAnyLogUploaderException")

    override fun sendUserFeedBack(title: String, message: String): URL  = URL("https://logs.example/YouDontHaveSetAnyLogUploaderException")

    override fun setDeviceBoolean(key: String, value: Boolean) {
    }

    override fun setDeviceFloat(key: String, value: Float) {
    }

    override fun setDeviceInteger(key: String, value: Int) {
    }

    override fun setDeviceString(key: String, value: String) {
    }

    /**
     * The level methods drop their messages; nothing here forwards to Timber either, so those
     * messages appear nowhere.
     */
    override fun t(tag: String, message: String) {
    }

    override fun i(tag: String, message: String) {
    }

    override fun d(tag: String, message: String) {
    }

    override fun w(tag: String, message: String) {
    }

    override fun e(tag: String, message: String) {
    }

    override fun f(tag: String, message: String) {
    }

    /**
     * All six arguments are ignored, including logLevel, so no priority mapping happens in this
     * implementation.
     */
    override fun log(lineNumber: Int, method: String, file: String, logLevel: Int, tag: String, message: String) {
    }

}
