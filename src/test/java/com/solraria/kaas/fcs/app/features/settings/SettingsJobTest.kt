/*
 * Drives the settings screens as signed-in users after seeding the shared backend state. One test
 * gives the user a timed sharing, then checks that saving two reminder choices stores them in
 * IKEY_REMINDERS and schedules one alarm for each before the sharing ends. The other test gives an
 * owner a second car and edits the first car through the chooser.
 */
package com.solraria.kaas.fcs.app.features.settings

import android.app.AlarmManager
import com.google.gson.JsonParser
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.stubs.backend.Sharing
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppHost.Runner::class)
@Config(qualifiers = AppHost.PHONE)
class SettingsJobTest {
    private val phone = AppHost()

    private fun run(vararg cmds: String) = cmds.forEach { phone.command(it) }

    @Test
    fun savedRemindersAreSetForTheUsersTimedSharings() {
        phone.startApp()
        phone.signIn("13800000002")
        // The owner has lent her his car until 30 h from now.
        val state = AppHost.backend.state
        val user = state.findUser(null, "+8613800000002")!!
        // The sharing ends 30 hours ahead, in epoch seconds. Its start, end minus 31 hours, lies
        // one hour in the past, so the sharing is already running.
        val end = System.currentTimeMillis() / 1000 + 30 * 3600
        synchronized(state) {
            // Earlier sharings of this user are dropped, so exactly the alarms for this sharing
            // can be expected.
            state.sharings.removeIf { it.user == user.uuid }
            state.sharings += Sharing("LSR5S5A20R0000001", user.uuid, JsonParser.parseString("""{"type":"TEMPORARY",
                "locationEnabled":false,"permissions":{"lockUnlock":true},"notify":true,"startDate":"${end - 31 * 3600}",
                "endDate":"$end"}""").asJsonObject)
        }
        run("menu App settings", "wait 1", "pick firstNotificationSpinner 2", "pick secondNotificationSpinner 3", "tap Save", "wait 3")
        val reminders = phone.top().getSharedPreferences("IKEY_REMINDERS", 0)
        // Spinner positions 2 and 3 must be stored as 30 and 60 minutes, in milliseconds.
        assertEquals(1_800_000L, reminders.getLong("REMINDER_1", -1))
        assertEquals(3_600_000L, reminders.getLong("REMINDER_2", -1))
        val alarms = shadowOf(phone.top().getSystemService(AlarmManager::class.java)).scheduledAlarms
        // Each alarm fires that long before the end, in milliseconds: end × 1000 − 3,600,000 and
        // end × 1000 − 1,800,000. Sorting makes the check independent of scheduling order, and
        // list equality requires exactly two alarms.
        assertEquals(listOf(end * 1000 - 3_600_000, end * 1000 - 1_800_000), alarms.map { it.triggerAtMs }.sorted())
    }

    @Test
    fun anOwnerOfTwoCarsPicksOneAndRenamesAndRecoloursIt() {
        phone.startApp()
        phone.signIn("13800000001")
        // He has bought a second car from the dealership.
        val state = AppHost.backend.state
        // The second car is given to this owner directly in the backend, and the refresh below
        // makes the app load it.
        synchronized(state) { state.vehicles.getValue("LSR5S5A20R0000002").owner = state.findUser(null, "+8613800000001")!!.uuid }
        run("tap refreshButton", "wait 5", "menu Edit vehicles", "wait 4")
        assertEquals(VehicleChooserActivity::class.java, phone.top().javaClass)
        // editButton must open the first car, as the VIN field then shows.
        run("tap editButton", "wait 6")
        assertEquals(VehicleSettingsActivity::class.java, phone.top().javaClass)
        assertTrue(phone.screen(), phone.screen().contains("vehicleVinEditText TextInputEditText \"LSR5S5A20R0000001\""))
        run("pick colorsListView 2", "wait 2")
        run("type vehicleNameEditText Weekend car", "type vehicleLicensePlateEditText B99999", "tap Save", "wait 3", "tap OK", "wait 4")
        val settings = state.vehicles.getValue("LSR5S5A20R0000001").settings!!
        assertEquals("Weekend car", settings["name"].asString)
        assertEquals("B99999", settings["licensePlate"].asString)
        // Position 2 in the colour list is expected to be Ocean Blue.
        assertEquals("Ocean Blue", settings["color"].asString)
        // The chooser and then the carousel load the vehicles again when shown.
        assertTrue(phone.screen(), phone.screen().contains("vehicleTextView MaterialTextView \"Weekend car\""))
        run("back", "wait 4")
        assertTrue(phone.screen(), phone.screen().contains("vehicleTextView MaterialTextView \"Weekend car\""))
    }
}
