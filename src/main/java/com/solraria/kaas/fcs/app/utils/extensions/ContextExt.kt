/*
 * Checks that every listed permission is currently granted; an empty array returns true.
 */
package com.solraria.kaas.fcs.app.utils.extensions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Context.areAllPermissionsGranted(permissions: Array<String>): Boolean {
    return permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
}
