/*
 * Schedules wake-up broadcast alarms and later cancels all of them together. scheduleAlarm
 * registers a broadcast PendingIntent under a request code and records that code in a private
 * preferences string set. cancelAllAlarmWithSameIntent reads the set back, rebuilds a
 * PendingIntent for each stored code from the intent it is given, cancels it, and then empties the
 * preferences. It therefore reaches only codes that scheduleAlarm recorded, and only alarms whose
 * intent matches the one passed in.
 */
package com.solraria.kaas.fcs.app.core.notifications.alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

object IKeyAlarmManager {
    /**
     * Used only for the log line; Locale.ROOT keeps the text the same whatever the device
     * language.
     */
    private val dateFormat = SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ROOT)

    fun scheduleAlarm(context: Context, receiverIntent: Intent, triggerTime: Long, requestCode: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same code and matching
        // intent, so scheduling a code again replaces its alarm.
        val sender = PendingIntent.getBroadcast(context, requestCode, receiverIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmManager[AlarmManager.RTC_WAKEUP, triggerTime] = sender
        Timber.i("Sharing expiration alarm set to: ${dateFormat.format(triggerTime)}")

        val remindersIDsPreferences = context.getSharedPreferences("IKEY_REMINDERS_IDS", Context.MODE_PRIVATE)
        // The set returned by getStringSet must not be modified, so it is copied first; adding a
        // code that is already stored leaves the set unchanged.
        val remindersIDsSet: MutableSet<String?> = HashSet(remindersIDsPreferences.getStringSet(
                "REMINDERS_IDS", mutableSetOf())!!
        )
        remindersIDsSet.add(requestCode.toString())
        remindersIDsPreferences.edit().putStringSet("REMINDERS_IDS", remindersIDsSet).apply()
    }

    fun cancelAllAlarmWithSameIntent(context: Context, intent: Intent) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val remindersIDsPreferences = context.getSharedPreferences("IKEY_REMINDERS_IDS", Context.MODE_PRIVATE)
        val remindersIDsSet: Set<String?> = remindersIDsPreferences.getStringSet(
                "REMINDERS_IDS", mutableSetOf())!!
        remindersIDsSet.forEach {
            // Entries that are not integers are skipped but still removed by the clear below.
            if (it!!.toIntOrNull() != null) {
                alarmManager.cancel(PendingIntent.getBroadcast(context,
                        it.toInt(), intent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                )
            }
        }

        Timber.i("All sharing expiration alarms cancelled")
        remindersIDsPreferences.edit().clear().apply()
    }
}
