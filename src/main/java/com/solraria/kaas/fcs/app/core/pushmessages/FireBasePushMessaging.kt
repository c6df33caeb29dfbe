package com.solraria.kaas.fcs.app.core.pushmessages

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Used by PushMessaging.instance when the hasFirebaseMessaging resource is true.
 */
internal class FireBasePushMessaging : PushMessagingIntf {
    override fun getToken(): Task<String> {
        // Without a FirebaseApp (no Firebase project configured) there is no token: the task fails.
        return try {
            FirebaseMessaging.getInstance().token
        } catch (e: IllegalStateException) {
            Tasks.forException(e)
        }
    }
}
