/*
 * Runs a runtime permission request for one FragmentActivity through a fluent builder.
 * withActivity registers a multiple-permission launcher, and withPermissions and the callback
 * setters store state. check then either reports success at once or launches the system request,
 * whose result onPermissionResult routes to exactly one callback. The activity is held weakly, so
 * each entry point does nothing once it is gone. Because registration happens in the constructor,
 * withActivity must run before the activity is STARTED, as registerForActivityResult requires.
 */
package com.solraria.kaas.fcs.app.utils

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.solraria.kaas.fcs.app.utils.extensions.areAllPermissionsGranted
import com.solraria.kaas.fcs.app.utils.extensions.isAnyPermissionPermanentlyDenied
import java.lang.ref.WeakReference

class PermissionManager private constructor(
    private val activityReference: WeakReference<FragmentActivity>,
) {

    companion object {
        fun withActivity(activity: FragmentActivity) = PermissionManager(WeakReference(activity))
    }

    private fun getActivity(): FragmentActivity? {
        return activityReference.get()
    }

    private var onPermissionsGranted: () -> Unit = { }

    private var onPermissionsRationaleShouldBeShown: (permissions: Array<String>) -> Unit = { }

    private var onPermissionsDenied: (permissions: Array<String>) -> Unit = { }

    /**
     * Read at launch and again when the result arrives, where getRationales filters this array
     * rather than the result keys.
     */
    private var permissions: Array<String> = emptyArray()

    // Registered once at construction; null when the activity is already gone
    private val requestPermissionsLauncher: ActivityResultLauncher<Array<String>>? =
        getActivity()?.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result -> onPermissionResult(result) }

    private fun getRationales(): Array<String> {
        return getActivity()?.let { activity ->
            permissions.filter { permission ->
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            }.toTypedArray()
        } ?: emptyArray()
    }

    fun withPermissions(vararg permissions: String): PermissionManager {
        this.permissions = arrayOf(*permissions)
        return this
    }

    fun onPermissionsGranted(callback: () -> Unit): PermissionManager {
        this.onPermissionsGranted = callback
        return this
    }

    fun onPermissionsRationaleShouldBeShown(callback: (permissions: Array<String>) -> Unit): PermissionManager {
        this.onPermissionsRationaleShouldBeShown = callback
        return this
    }

    fun onPermissionsDenied(callback: (permissions: Array<String>) -> Unit): PermissionManager {
        this.onPermissionsDenied = callback
        return this
    }

    /**
     * Call after the setters. If the launcher was never registered, a missing grant leads to no
     * request and no callback.
     */
    fun check() {
        getActivity()?.let {
            if (it.areAllPermissionsGranted(permissions)) {
                onPermissionsGranted()
            } else {
                requestPermissionsLauncher?.launch(permissions)
            }
        }
    }

    private fun onPermissionResult(result: Map<String, @JvmSuppressWildcards Boolean>) {
        getActivity()?.let { activity ->
            return if (areAllPermissionsGranted(result)) {
                onPermissionsGranted()
            } else if (!activity.isAnyPermissionPermanentlyDenied(getDeniedPermissions(result))) {
                onPermissionsRationaleShouldBeShown(getRationales())
            } else {
                onPermissionsDenied(getDeniedPermissions(result))
            }
        }
    }

    private fun areAllPermissionsGranted(result: Map<String, @JvmSuppressWildcards Boolean>): Boolean {
        // An empty result, as delivered when the request is interrupted, does not count as granted.
        return result.isNotEmpty() && result.values.all { it }
    }

    private fun getDeniedPermissions(result: Map<String, @JvmSuppressWildcards Boolean>): Array<String> {
        return result.filter { !it.value }.keys.toTypedArray()
    }

}
