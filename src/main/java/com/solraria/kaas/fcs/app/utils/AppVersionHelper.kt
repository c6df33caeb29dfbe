/*
 * Returns the version name from the package info of the running app's own package.
 */
package com.solraria.kaas.fcs.app.utils

import android.content.Context

object AppVersionHelper {

    fun getAppVersionString(context: Context): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return packageInfo.versionName
    }
}
