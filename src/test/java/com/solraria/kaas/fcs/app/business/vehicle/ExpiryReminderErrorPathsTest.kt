/*
 * Covers the cases where the sharing expiry reminder does nothing. ExpirationReceiver broadcasts
 * that lack either the vin or the end date must post no notification. scheduleNotifications is
 * then called for a sharing that ends in one hour, first with REMINDER_1 set to 0 and then to one
 * day. The first run must leave BootReceiver disabled, and neither run may leave an alarm. Alarms
 * and notifications are read through Robolectric shadows of the system services.
 */
package com.solraria.kaas.fcs.app.business.vehicle

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.solraria.kaas.fcs.app.core.notifications.locals.BootReceiver
import com.solraria.kaas.fcs.app.models.Permissions
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.SharingDetail
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpiryReminderErrorPathsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each read returns the current list of the shadow service.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun noReminderWithoutAVinOrEndDateNorWhenRemindersAreOff() {
        // The receiver posts nothing for an alarm without a vin or an end date.
        app.sendBroadcast(Intent(app, ExpirationReceiver::class.java).putExtra("SHARING_END_DATE_EXTRA", 5L))
        app.sendBroadcast(Intent(app, ExpirationReceiver::class.java).putExtra("VIN_EXTRA", "LSR5S5A20R0000001"))
        // Broadcasts are delivered on the main looper; idling it runs the receivers before the
        // notifications are counted.
        ShadowLooper.idleMainLooper()
        assertEquals(0, notifications.size)

        // Reminders all set to none: no alarm, and the boot receiver is off; an end already near sets no alarm either.
        app.getSharedPreferences("IKEY_REMINDERS", 0).edit().putLong("REMINDER_1", 0L).commit()
        val sharing = Sharing("LSR5S5A20R0000001", "u",
            SharingDetail(SharingDetail.SharingType.TEMPORARY,
                false, Permissions(true, true, false, true, false),
                endDate = System.currentTimeMillis() + 3_600_000))
        VehicleManager().scheduleNotifications(app, sharing)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, BootReceiver::class.java)))
        // 86_400_000 ms is 24 h. A reminder 24 h before an end one hour away would fall 23 h in
        // the past, so no alarm is set.
        app.getSharedPreferences("IKEY_REMINDERS", 0).edit().putLong("REMINDER_1", 86_400_000L).commit()
        VehicleManager().scheduleNotifications(app, sharing)
        assertEquals(0, alarms.size)
    }
}
