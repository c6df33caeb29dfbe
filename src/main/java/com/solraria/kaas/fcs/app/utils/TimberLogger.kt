package com.solraria.kaas.fcs.app.utils

import com.solraria.kaas.logging.Plop
import timber.log.Timber

/** Hands the SDK's Plop lines to Timber, tag and priority unchanged. */
class TimberLogger : Plop.Logger {

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        if (tag != null) {
            Timber.tag(tag)
        }
        Timber.log(priority, throwable, message)
    }
}
