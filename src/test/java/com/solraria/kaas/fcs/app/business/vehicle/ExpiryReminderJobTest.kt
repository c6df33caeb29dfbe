/*
 * Runs the whole app under AppHost and follows a temporary sharing from its push message to the
 * expiry reminder and the screen that reminder opens. The test signs in, adds to the backend state
 * a sharing that ends 30 h ahead, and sends the push event. It then checks, in command order, five
 * things. These are the scheduled alarm, the enabled boot receiver, the alarm set again after a
 * reboot, the reminder notification once the clock passes its time, and that tapping the reminder
 * with the app closed opens RemoteActivity for that car.
 */
package com.solraria.kaas.fcs.app.business.vehicle

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.solraria.kaas.fcs.app.core.notifications.locals.BootReceiver
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.stubs.backend.Sharing
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppHost.Runner::class)
class ExpiryReminderJobTest {

    private val phone = AppHost()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Getters, so each assertion reads the current shadow lists.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aTimedSharingRemindsADayBeforeItEnds() {
        phone.startApp()
        phone.signIn("13800000002")
        // The owner shares the car with her until 30 h from now (from his phone), and Firebase tells her phone.
        val user = AppHost.backend.state.findUser(null, "+8613800000002")!!
        // In seconds, because the sharing JSON carries its dates as strings of epoch seconds.
        val now = System.currentTimeMillis() / 1000
        // startDate is one minute in the past, so the sharing is already active; endDate is 30 h
        // ahead.
        AppHost.backend.state.sharings += Sharing("LSR5S5A20R0000001", user.uuid, JsonParser.parseString("""{"type":"TEMPORARY",
            "locationEnabled":false,"permissions":{"lock":true,"enableStart":true,"remoteStart":false,"trunkRelease":true,
            "hatchRelease":false},"notify":true,"startDate":"${now - 60}","endDate":"${now + 30 * 3600}"}""").asJsonObject)
        listOf("push NewSharingEvent LSR5S5A20R0000001", "wait 3").forEach { phone.command(it) }

        // The default reminder: one alarm 24 h before the end, and the boot receiver on.
        assertEquals(1, alarms.size)
        // The expected trigger is the end minus 24 h, (now + 30 h) − 24 h = now + 6 h, in
        // milliseconds. The 60_000 ms tolerance absorbs the time between now and the scheduling.
        assertEquals((now + 6 * 3600) * 1000.0, alarms[0].triggerAtMs.toDouble(), 60_000.0)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, BootReceiver::class.java)))
        // A restart loses the alarm; the boot receiver sets it again.
        listOf("boot", "wait 3").forEach { phone.command(it) }
        // After the reboot there is still exactly one alarm, not a duplicate.
        assertEquals(1, alarms.size)

        // After the first clock step only one notification exists. The reminder is only looked for
        // after the second step, when the latest notification must be the reminder.
        phone.command("clock +5")
        assertEquals(1, notifications.size)
        phone.command("clock +2")
        val reminder = notifications.last()
        assertEquals("iKeyNotificationChannelID-Virtual Key Notifications", reminder.channelId)
        assertTrue(phone.screen(), phone.screen().contains("notification: Sharing expiration | Your access to vehicle LSR5S5A20R0000001 ends on"))

        // Backing out closes the app, so the tap below starts it from a closed state.
        listOf("back", "wait 1").forEach { phone.command(it) }   // the app is closed
        // size − 1 picks the newest notification, the reminder.
        listOf("notification ${notifications.size - 1}", "wait 3").forEach { phone.command(it) }
        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
        assertTrue(phone.screen(), phone.screen().contains("vehicleTextView MaterialTextView \"Family car\""))
    }
}
