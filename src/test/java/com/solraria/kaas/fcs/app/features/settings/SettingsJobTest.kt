package com.solraria.kaas.fcs.app.features.settings

import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppHost.Runner::class)
@Config(qualifiers = AppHost.PHONE)
class SettingsJobTest {
    private val phone = AppHost()

    private fun run(vararg cmds: String) = cmds.forEach { phone.command(it) }

    @Test
    fun anOwnerSavesRemindersAndRenamesHisCar() {
        phone.startApp()
        run("tap check_agree", "tap ok_button", "type phoneEditText 13800000001", "type passwordEditText Kaas2024!",
            "tap checkAgree", "tap loginButton", "wait 8")
        run("menu App settings", "wait 1", "pick firstNotificationSpinner 2", "pick secondNotificationSpinner 3", "tap Save", "wait 2")
        val reminders = phone.top().getSharedPreferences("IKEY_REMINDERS", 0)
        assertEquals(1_800_000L, reminders.getLong("REMINDER_1", -1))
        assertEquals(3_600_000L, reminders.getLong("REMINDER_2", -1))

        run("menu Edit vehicles", "wait 5")
        run("type vehicleNameEditText Weekend car", "type vehicleLicensePlateEditText B99999", "tap Save", "wait 3", "tap OK", "wait 2")
        val settings = AppHost.backend.state.vehicles.getValue("LSR5S5A20R0000001").settings
        assertEquals("Weekend car", settings!!["name"].asString)
        assertEquals("B99999", settings!!["licensePlate"].asString)
    }
}
