/*
 * Turns incoming Firebase messages into local notifications and, for some events, starts a vehicle
 * sync. Only messages that carry a notification payload with both a title and a body are handled,
 * and that work is posted to the main thread. The VIN and the event-type ordinal from the data
 * payload go into a bundle that RemoteActivity receives when the notification is tapped. They also
 * form the notification id, so a later message for the same type and vehicle replaces the earlier
 * notification. Sharing, revoke and transfer events also submit the vehicles download job through
 * the injected WorkManager.
 */
package com.solraria.kaas.fcs.app.core.notifications.push

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.work.WorkManager
import com.solraria.kaas.fcs.app.core.AppConstants.EventType
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.notifications.locals.LocalsNotificationManager
import com.solraria.kaas.fcs.app.core.worker.WorkerManager
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import timber.log.Timber

class FcsFirebaseMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var workManager: WorkManager

    init {
        // Injection runs at construction, so workManager is set before any message arrives
        // whenever a component exists.
        Injector.getComponent()?.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.d("Firebase message received")

        // Messages that carry only data, with no notification payload, are dropped here.
        if (remoteMessage.notification != null) {
            handleMessage(remoteMessage)
        }
    }

    private fun handleMessage(remoteMessage: RemoteMessage) {
        Handler(Looper.getMainLooper()).post {
            // If either the title or the body is missing, nothing happens, and no download is
            // started either.
            if (remoteMessage.notification?.title != null && remoteMessage.notification?.body != null) {
                val fcmBundle = Bundle()
                // A missing key gives null; for example, ordinal 2 with vin "ABC" yields the id
                // "FCM_2ABC", and a missing vin yields "FCM_2null".
                val vin = remoteMessage.data[KEY_VIN]
                val eventType = remoteMessage.data[KEY_EVENT_TYPE]

                fcmBundle.putString("VIN_EXTRA", vin)
                fcmBundle.putInt(
                        "TYPE_EXTRA",
                        EventType.parseEventType(eventType).ordinal
                )

                val notificationIntent: Intent = RemoteActivity.getInstance(applicationContext, fcmBundle)
                LocalsNotificationManager.createLocalNotification(
                        applicationContext,
                        remoteMessage.notification!!.title!!,
                        remoteMessage.notification!!.body!!,
                        notificationIntent,
                        "$PREFIX${EventType.parseEventType(eventType).ordinal}$vin"
                )

                if (shouldStartDownloadingVehicle(EventType.parseEventType(eventType))) {
                    // The screen density is handed to the download job.
                    val density = application.resources.displayMetrics.density
                    WorkerManager.submitVehiclesDownloadJob(workManager, density)
                }
            }
        }
    }

    /**
     * only when certain events occur (share, revoke, transfer)
     * a sync has to start automatically
     */
    private fun shouldStartDownloadingVehicle(eventTypeParsed: EventType?): Boolean {
        // True for exactly four event types; every other type only shows the notification.
        return eventTypeParsed == EventType.NEW_SHARING_EXTRA_TYPE
                || eventTypeParsed == EventType.REVOKE_EXTRA_TYPE
                || eventTypeParsed == EventType.TRANSFER_NEW_VEHICLE_EVENT
                || eventTypeParsed == EventType.TRANSFER_COMPLETED_EVENT
    }

    companion object {
        /**
         * Keys read from the message's data payload.
         */
        const val KEY_VIN = "vin"
        const val KEY_EVENT_TYPE = "eventType"

        private const val PREFIX = "FCM_"
    }
}
