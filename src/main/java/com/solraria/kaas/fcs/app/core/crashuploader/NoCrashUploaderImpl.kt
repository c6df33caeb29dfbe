package com.solraria.kaas.fcs.app.core.crashuploader

import timber.log.Timber

/**
 * Used when hasFirebaseCrashlytics is false: nothing is uploaded, the recorded exception only goes
 * to the log.
 */
class NoCrashUploaderImpl : CrashUploaderIntf {

    init {
        Timber.e("NoCrashUploaderImpl is used, no crashes are uploaded to any servers")
    }

    override fun setUserId(userId: String) {
    }

    override fun setCustomKey(key: String, value: String) {
    }

    override fun recordException(throwable: Throwable) {
        Timber.e(throwable, "NoCrashUploaderImpl: exception not uploaded")
    }
}
