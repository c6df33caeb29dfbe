/*
 * Chooses the uploader once, on first access, from the hasBugFender resource;
 * FCSApplication.instance must exist by then.
 */
package com.solraria.kaas.fcs.app.core.loguploader

import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.FCSApplication

object LogUploader {

    @get:JvmName("instance")
    val instance: LogUploaderIntf by lazy {
        if (FCSApplication.instance.resources.getBoolean(R.bool.hasBugFender))
            BugFenderUploaderImpl()
        else
            NoLogUploaderImpl()
    }

    /**
     * Returns the same cached object as instance.
     */
    fun getInstance(): LogUploaderIntf = instance

}
