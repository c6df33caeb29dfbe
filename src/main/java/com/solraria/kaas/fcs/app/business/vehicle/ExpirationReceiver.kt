/*
 * Turns a fired expiration alarm into a local notification. It reads the VIN and the sharing end
 * date from the broadcast and formats the date. It then posts a notification whose tap opens
 * MainActivity with the VIN and an expiration event type. Nothing is posted when the VIN is absent
 * or the end date extra is 0.
 */
package com.solraria.kaas.fcs.app.business.vehicle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.AppConstants
import com.solraria.kaas.fcs.app.core.notifications.locals.LocalsNotificationManager
import com.solraria.kaas.fcs.app.features.splash.MainActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

private const val PREFIX = "REMINDER_"


class ExpirationReceiver : BroadcastReceiver() {
    /**
     * Each receiver instance keeps its own formatter, and Locale.ROOT keeps month names and AM/PM
     * markers the same whatever the device language.
     */
    private val dateFormat = SimpleDateFormat("MMM dd,yyyy hh:mm aa", Locale.ROOT)

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            val vin: String? = intent?.getStringExtra("VIN_EXTRA")
            val endDateInMilli: Long? = intent?.getLongExtra("SHARING_END_DATE_EXTRA", 0)

            val calendar = Calendar.getInstance()
            // A non-null vin means intent was non-null, so endDateInMilli holds a value here; a
            // missing extra reads as 0 and skips the notification.
            if (vin != null && (endDateInMilli == null || endDateInMilli != 0L)) {
                calendar.timeInMillis = endDateInMilli!!
                val expirationDateAsString = dateFormat.format(calendar.time)

                val bundle = Bundle()
                bundle.putString("VIN_EXTRA", vin)
                bundle.putInt("TYPE_EXTRA", AppConstants.EventType.EXPIRATION_EXTRA_TYPE.ordinal)
                val mainActivityIntent = MainActivity.getInstance(context, bundle)

                val message: String = String.format( context.getString(R.string.reminder_expiration_text), vin, expirationDateAsString)
                LocalsNotificationManager.createLocalNotification(
                    context,
                    context.getString(R.string.sharing_expiration),
                    message,
                    mainActivityIntent,
                    PREFIX + vin,
                )
            }
        }
    }
}
