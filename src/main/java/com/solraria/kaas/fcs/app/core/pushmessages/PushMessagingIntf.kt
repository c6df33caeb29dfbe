/*
 * Contract for getting a push token asynchronously as a Task, plus shared payload keys.
 */
package com.solraria.kaas.fcs.app.core.pushmessages

import com.google.android.gms.tasks.Task

interface PushMessagingIntf {
    fun getToken(): Task<String>

    companion object {
        const val KEY_EVENT_TYPE = "eventType"
        const val KEY_VIN = "vin"
    }
}
