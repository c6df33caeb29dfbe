/*
 * Treats a permission as permanently denied when Android would not show a rationale for it; one
 * such permission is enough.
 */
package com.solraria.kaas.fcs.app.utils.extensions

import android.app.Activity
import androidx.core.app.ActivityCompat

fun Activity.isAnyPermissionPermanentlyDenied(permissions: Array<String>): Boolean {
    return permissions.any { !ActivityCompat.shouldShowRequestPermissionRationale(this, it) }
}
