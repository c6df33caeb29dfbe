/*
 * Reads build-flavor switches from boolean app resources through the application instance, so each
 * answer is fixed by the resource set packaged in the build. Every call and property access reads
 * the resource again, and nothing is cached. An enum lists the authentication flavor strings.
 */
package com.solraria.kaas.fcs.app.utils

import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.FCSApplication

object AppFlavorHelper {

    fun hasBugFender(): Boolean = FCSApplication.instance.resources.getBoolean(R.bool.hasBugFender)

    fun hasFirebaseCrashlytics(): Boolean = FCSApplication.instance.resources.getBoolean(R.bool.hasFirebaseCrashlytics)

    fun hasFireBaseMessaging(): Boolean = FCSApplication.instance.resources.getBoolean(R.bool.hasFirebaseMessaging)

    fun usePhoneNumberAsPrimaryKeyForContact(): Boolean = FCSApplication.instance.resources.getBoolean(R.bool.usePhoneNumberAsPrimaryKeyForContact)

    /**
     * Has only a getter, so the resource is looked up on each access rather than stored when the
     * object is created.
     */
    val isAdding86PrefixOnPhoneNumber: Boolean get() = FCSApplication.instance.resources.getBoolean(R.bool.add86PrefixToPhoneNumber)

    fun isChineseFlavor(): Boolean {
        // Authentication flavor of this build
        return "authing" == AuthenticationFlavor.FLAVOR_AUTHENTICATION_AUTHING.authentication
    }

    @Suppress("unused")
    enum class AuthenticationFlavor(val authentication: String) {
        FLAVOR_AUTHENTICATION_AUTHING("authing"),
        FLAVOR_AUTHENTICATION_COGNITO("cognito"),
        FLAVOR_AUTHENTICATION_OAUTH2("oauth2")
    }
}
