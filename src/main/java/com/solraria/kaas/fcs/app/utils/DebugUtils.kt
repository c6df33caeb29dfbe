package com.solraria.kaas.fcs.app.utils

object DebugUtils {

    // Build type and OEM flavor are fixed at build time
    val isRelease: Boolean
        get() = "preprod" == "release"

    /**
     * Both sides are literals, so the result is constant for a build.
     */
    fun isFordFlavor(): Boolean {
        return "dfn".equals("ford", ignoreCase = true)
    }
}
