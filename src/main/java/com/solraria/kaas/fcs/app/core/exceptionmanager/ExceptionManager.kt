/*
 * Routes error conditions to whichever BaseActivity was registered last, held only through a weak
 * reference so a finished activity can still be collected. Activities register themselves and
 * unregister when torn down. Every handler silently does nothing if no activity is held or it was
 * collected.
 */
package com.solraria.kaas.fcs.app.core.exceptionmanager

import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity
import java.lang.ref.WeakReference

object ExceptionManager {

    const val NO_CODE: Int = -1

    private var weakActivityRef: WeakReference<BaseActivity>? = null

    fun registerActivity(baseActivity: BaseActivity) {
        weakActivityRef = WeakReference(baseActivity)
    }

    fun unregisterActivity(baseActivity: BaseActivity) {
        // Clears only when the caller is the activity currently held, so a late unregister from an
        // older activity keeps a newer registration.
        if(weakActivityRef?.get() == baseActivity) {
            weakActivityRef?.clear()
        }
    }

    fun manageRestApiCodeErrors(codeError: Int) {
        // For example, 401 signs out, 503 shows the 5xx message, and 404 or NO_CODE shows the
        // generic message.
        when(codeError) {
            401 -> weakActivityRef?.get()?.signUserOut(false)
            500 -> weakActivityRef?.get()?.displayError(R.string.server_error500_message)
            in 501..599 -> weakActivityRef?.get()?.displayError(R.string.server_error5xx)
            else -> weakActivityRef?.get()?.displayError(R.string.server_error_others)
        }
    }

    fun manageDeprecatedAppVersionError() {
        weakActivityRef?.get()?.displayDeprecatedAppError()
    }

    fun manageSalesAccessRevokedError() {
        weakActivityRef?.get()?.onSalesAccessRevoked()
    }
}
