package com.solraria.kaas.fcs.app.core.pushmessages

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Used by PushMessaging.instance when the hasFirebaseMessaging resource is true.
 */
internal class FireBasePushMessaging : PushMessagingIntf {
    override fun getToken(): Task<String> {
        return FirebaseMessaging.getInstance().token
    }
}
