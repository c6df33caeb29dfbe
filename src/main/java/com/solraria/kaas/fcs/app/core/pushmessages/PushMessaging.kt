/*
 * Picks one PushMessagingIntf implementation lazily, on first access, from the
 * hasFirebaseMessaging boolean resource: Firebase-backed, or one whose token is null.
 */
package com.solraria.kaas.fcs.app.core.pushmessages

import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.FCSApplication

object PushMessaging {
    @get:JvmName("instance")
    val instance: PushMessagingIntf by lazy {
        if (FCSApplication.instance.resources.getBoolean(R.bool.hasFirebaseMessaging)) {
            FireBasePushMessaging()
        } else {
            NoPushMessaging()
        }
    }

    fun getInstance(): PushMessagingIntf = instance
}
