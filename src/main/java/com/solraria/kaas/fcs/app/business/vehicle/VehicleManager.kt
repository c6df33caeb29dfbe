/*
 * Schedules expiration reminders for a vehicle sharing and offers helpers for vehicle lists. The
 * one-argument scheduleNotifications reads up to four reminder offsets from the IKEY_REMINDERS
 * preferences and hands them to the overload. The overload cancels the VIN's pending notification,
 * enables or disables BootReceiver, and asks IKeyAlarmManager for one alarm per set offset. Each
 * alarm later delivers an Intent to ExpirationReceiver. Separate helpers parse a colors JSON
 * object and sort vehicles by make, model and VIN.
 */
package com.solraria.kaas.fcs.app.business.vehicle

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.solraria.kaas.fcs.app.core.notifications.alarms.IKeyAlarmManager
import com.solraria.kaas.fcs.app.core.notifications.locals.BootReceiver
import com.solraria.kaas.fcs.app.core.notifications.locals.LocalsNotificationManager
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.models.VehicleColor
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject

/**
 * An offset of 0 means that reminder slot is off.
 */
private const val REMINDER_NOT_SET = 0L

// VEHICLES COLORS
private const val VEHICLE_COLORS_ROOT = "colors"
private const val VEHICLE_COLORS_NAME = "name"
private const val VEHICLE_COLORS_VALUE = "value"

@Singleton
class VehicleManager @Inject constructor() {

    fun scheduleNotifications(context: Context, sharing: Sharing) {
        val sharedPref =
            context.getSharedPreferences("IKEY_REMINDERS", Context.MODE_PRIVATE)
        // When the user never stored a value, reminder 1 defaults to 86400000 ms, one day before
        // the end date; the other three default to off.
        val reminderOneValue =
            sharedPref.getLong("REMINDER_1", 86400000L)
        val reminderTwoValue = sharedPref.getLong("REMINDER_2", REMINDER_NOT_SET)
        val reminderThreeValue = sharedPref.getLong("REMINDER_3", REMINDER_NOT_SET)
        val reminderFourValue = sharedPref.getLong("REMINDER_4", REMINDER_NOT_SET)
        scheduleNotifications(context, sharing, reminderOneValue, reminderTwoValue, reminderThreeValue, reminderFourValue)
    }

    /**
     * ⚠ One rule to follow : should always call this method with true values to avoid using REMINDER_NOT_SET for nothing
     */
    fun scheduleNotifications(
        context: Context,
        sharing: Sharing,
        reminder1: Long = REMINDER_NOT_SET,
        reminder2: Long = REMINDER_NOT_SET,
        reminder3: Long = REMINDER_NOT_SET,
        reminder4: Long = REMINDER_NOT_SET
    ) {
        //Everytime you schedule alarms, you must remove any running one except the phone reboot use case
        LocalsNotificationManager.cancelNotification(context, sharing.vin)
        // BootReceiver is enabled only while at least one offset is set, so with all four off it
        // is disabled.
        val componentName = ComponentName(context, BootReceiver::class.java)

        if (shouldDisableAlarmCreationOnStartUp(reminder1, reminder2, reminder3, reminder4)
        ) {
            context.packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        } else {
            context.packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )

            // Slots are numbered 1 to 4 and each feeds its own request code; endDate must be
            // non-null here or the !! throws.
            if(reminder1 != REMINDER_NOT_SET) {
                scheduleAlarm(context, sharing.vin, sharing.sharingDetail.endDate!!, reminder1, 1)
            }
            if(reminder2 != REMINDER_NOT_SET) {
                scheduleAlarm(context, sharing.vin, sharing.sharingDetail.endDate!!, reminder2, 2)
            }
            if(reminder3 != REMINDER_NOT_SET) {
                scheduleAlarm(context, sharing.vin, sharing.sharingDetail.endDate!!, reminder3, 3)
            }
            if(reminder4 != REMINDER_NOT_SET) {
                scheduleAlarm(context, sharing.vin, sharing.sharingDetail.endDate!!, reminder4, 4)
            }
        }
    }

    /**
     * Since we can have multiple alarms, only one per reminder, we need to generate unique request code based on vin
     */
    private fun scheduleAlarm(context: Context, vin: String, endDate: Long, reminderValue: Long, requestCodeCounter: Int ) {
        // For example, endDate 1,000,000,000 and offset 86,400,000 give 913,600,000; the alarm is
        // set only if that moment is still in the future, so reminders already past are skipped.
        val reminderTime = endDate - reminderValue
        if(reminderTime > Calendar.getInstance().timeInMillis) {
            // The request code is slot + vin.hashCode(), so a hash of 500 gives 501 to 504 for one
            // VIN; the Intent carries endDate, not reminderTime, so the notification shows the end
            // of the sharing.
            IKeyAlarmManager.scheduleAlarm(
                context,
                createReceiverIntent(context, vin, endDate),
                (reminderTime),
                requestCodeCounter + vin.hashCode()
            )
        }
    }

    fun cancelAllNotifications(context: Context) {
        // Passes a bare Intent for ExpirationReceiver with no extras; IKeyAlarmManager decides
        // which alarms match it.
        IKeyAlarmManager.cancelAllAlarmWithSameIntent(context, Intent(context, ExpirationReceiver::class.java))
    }

    /**
     * The extra keys must match those ExpirationReceiver reads: VIN_EXTRA and
     * SHARING_END_DATE_EXTRA.
     */
    private fun createReceiverIntent(context: Context, vin: String, timeMilli: Long): Intent {
         return Intent(context, ExpirationReceiver::class.java).also {
            it.putExtra("VIN_EXTRA", vin)
            it.putExtra("SHARING_END_DATE_EXTRA", timeMilli)
        }
    }

    private fun shouldDisableAlarmCreationOnStartUp(
        reminderOneValue: Long,
        reminderTwoValue: Long,
        reminderThreeValue: Long,
        reminderFourValue: Long
    ): Boolean {
        return reminderOneValue == REMINDER_NOT_SET &&
                reminderTwoValue == REMINDER_NOT_SET &&
                reminderThreeValue == REMINDER_NOT_SET &&
                reminderFourValue == REMINDER_NOT_SET
    }

    /**
     * A null object yields an empty list; a missing colors array or an item without name or value
     * throws JSONException, and the colors already read are lost.
     */
    @Throws(JSONException::class)
    fun parseVehicleColorsJSON(colorsJsonObject: JSONObject?): List<VehicleColor> {
        val vehicleColors = mutableListOf<VehicleColor>()

        if (colorsJsonObject != null) {
            val colorsArray = colorsJsonObject.getJSONArray(VEHICLE_COLORS_ROOT)
            val arraySize = colorsArray.length()

            for (i in 0 until arraySize) {
                val colorJSONItem = colorsArray.getJSONObject(i)

                val name = colorJSONItem.getString(VEHICLE_COLORS_NAME)
                val value = colorJSONItem.getString(VEHICLE_COLORS_VALUE)

                val vehicleColor = VehicleColor(name, value)
                vehicleColors.add(vehicleColor)
            }
        }

        return vehicleColors
    }

    /**
     * Sorts by make, then by model, both uppercased in the default locale so letter case does not
     * change the order, then by VIN; a null list gives a new empty list.
     */
    fun sortVehiclesByMMV(vehicleList: List<Vehicle>?): List<Vehicle> {
        vehicleList?.let {
            return ArrayList(
                vehicleList.sortedWith(
                    compareBy(
                        { vehicle -> vehicle.make.uppercase(Locale.getDefault()) },
                        { vehicle -> vehicle.model.uppercase(Locale.getDefault()) },
                        { vehicle -> vehicle.vin }
                    )
                )
            )
        }

        return mutableListOf()
    }
}
