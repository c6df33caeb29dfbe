/*
 * Crash-reporting hooks: user id, custom keys and recorded exceptions.
 */
package com.solraria.kaas.fcs.app.core.crashuploader

interface CrashUploaderIntf {
    fun setUserId(userId: String)
    fun setCustomKey(key: String, value: String)
    fun recordException(throwable: Throwable)
}
