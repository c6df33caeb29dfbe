/*
 * Posts high-priority notifications that open a given activity, and removes them by the same
 * string id. createLocalNotification prepares the caller's intent and the notification, registers
 * the channel, and posts under id.hashCode(). cancelNotification hashes the id the same way, so
 * the caller must pass the identical string to remove a notification. The channel id joins both
 * constants with a hyphen, and the builder and the channel must use the same string for the
 * notification to appear on API 26 and later.
 */
package com.solraria.kaas.fcs.app.core.notifications.locals

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.solraria.kaas.fcs.app.R

object LocalsNotificationManager {
    private const val NOTIFICATION_CHANNEL_ID = "iKeyNotificationChannelID"
    private const val NOTIFICATION_CHANNEL_NAME = "Virtual Key Notifications"

    fun createLocalNotification(
            context: Context, title: String,
            textContent: String, destinationIntent: Intent,
            id: String
    ) {
        // This changes the caller's intent; if the activity is already on top it is reused, and
        // activities above an existing instance are cleared.
        destinationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP

        // The current time, truncated to Int, gives each notification its own request code, so one
        // tap target does not overwrite another's extras through FLAG_UPDATE_CURRENT.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(),
                destinationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationManager = NotificationManagerCompat.from(context)

        val builder = NotificationCompat.Builder(context, "$NOTIFICATION_CHANNEL_ID-$NOTIFICATION_CHANNEL_NAME")
                .setSmallIcon(R.drawable.ic_notifications_active)
                .setContentTitle(title)
                .setContentText(textContent)
                .setStyle(NotificationCompat.BigTextStyle().bigText(textContent))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true) // hide when the user clicks it
                .setContentIntent(pendingIntent)

        // Register the channel with the system.
        createNotificationChannel(context)
        // Posting again with the same id string replaces the notification that is already shown.
        notificationManager.notify(id.hashCode(), builder.build())
    }

    private fun createNotificationChannel(context: Context) {
        // NotificationChannel exists only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            // This runs on every post; once the channel exists, the system keeps its first
            // importance, light and vibration settings.
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID + "-" + NOTIFICATION_CHANNEL_NAME, NOTIFICATION_CHANNEL_NAME, importance)

            channel.enableLights(true)
            channel.setShowBadge(true)
            channel.lightColor = Color.BLUE
            channel.enableVibration(true)
            // The values alternate between off and on times in milliseconds: wait 100, vibrate
            // 200, pause 300, vibrate 400, and so on.
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun cancelNotification(context: Context, id: String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Uses the same hashCode as notify, so it reaches only a notification posted with the
        // identical id.
        notificationManager.cancel(id.hashCode())
    }
}
