package com.solraria.kaas.fcs.app.core.pushmessages

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import timber.log.Timber

// Used when push messaging is disabled; the token is always null
internal class NoPushMessaging : PushMessagingIntf {
    override fun getToken(): Task<String> {
        Timber.e("NoPushMessaging is used, you'll never have any token")
        // The task is already complete, so any listener added to it runs at once instead of
        // waiting.
        return Tasks.forResult(null)
    }
}
