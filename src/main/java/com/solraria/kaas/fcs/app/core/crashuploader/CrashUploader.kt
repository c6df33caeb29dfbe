package com.solraria.kaas.fcs.app.core.crashuploader

object CrashUploader {

    fun getInstance(): CrashUploaderIntf = uploader

    /**
     * Firebase Crashlytics is not in this build (R.bool.hasFirebaseCrashlytics is false), so the
     * no-op implementation is the only one.
     */
    private val uploader: CrashUploaderIntf by lazy { NoCrashUploaderImpl() }
}
