/*
 * Drives the remote screen against a simulated car, using the CarRange GATT shadows, with one
 * backend shared across tests run in name order. connect retries a failed link as a user would;
 * sent waits for each command to finish and fails on any dialog. Checks read the backend's command
 * history by user and VIN. Each test starts from the backend state the earlier ones left: the
 * owner's history, then a driver's sharing, then an injected entry from yesterday.
 */
package com.solraria.kaas.fcs.app.features.remote

import com.google.gson.JsonObject
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.fcs.app.features.login.waitFor
import com.solraria.kaas.stubs.backend.Sharing
import com.solraria.kaas.stubs.car.CarRange
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.annotation.Config
import java.util.Calendar

/** The remote of the owner's car, its history and a driver's narrower key (one backend for the class, tests in name order). */
@RunWith(AppHost.Runner::class)
@Config(qualifiers = AppHost.PHONE, shadows = [CarRange.LinkedGatt::class, CarRange.LinkedGattServer::class])
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class RemoteJobTest {

    /**
     * A fresh app host per test; backend state carries over from one test to the next.
     */
    private val phone = AppHost()
    private val backend get() = AppHost.backend.state
    private val vin = "LSR5S5A20R0000001"

    /**
     * Unlike the driver tests, no dialog is dismissed between commands.
     */
    private fun run(vararg commands: String) = commands.forEach { phone.command(it) }

    private fun shown(text: String) = phone.screen().contains(text)

    /** Connected to the car; a failed attempt (the machine slow) is retried as a user does, from the banner. */
    private fun connect() = assertTrue(phone.waitFor(150) {
        // Runs on each poll of the wait: a failed-connection dialog is closed and the banner
        // tapped to retry.
        if (shown("The connection to the vehicle failed.")) run("tap OK", "tap notConnectedLayout")
        connected()
    })

    /**
     * False while the banner is on screen; also false when lockButton is missing, since the safe
     * call gives null, not true.
     */
    private fun connected() = !shown("notConnectedLayout") && phone.find("lockButton")?.isEnabled == true

    private fun sent(command: String) {
        phone.command(command)
        // The loading overlay must go within 30 s, and then no dialog may be on screen.
        assertTrue(command, phone.waitFor(30) { !shown("remoteLoadingLayout") })
        assertFalse(command, shown("== dialog"))
    }

    /**
     * endsWith allows for the +86 prefix; single throws unless exactly one user matches.
     */
    private fun uuid(number: String) = backend.users.values.single { it.phone.endsWith(number) }.uuid

    private fun historyTypes(uuid: String) =
        ArrayList(backend.history).filter { it["uuid"].asString == uuid && it["vin"].asString == vin }.map { it["commandType"].asInt }

    @Test
    fun a_theOwnersCommandsAreAnsweredByTheCarSavedAndSynced() {
        phone.startApp()
        phone.signIn("13800000001")
        connect()

        sent("tap lockButton")
        // A slide unlock records two entries, unlock then enable start, which is why start becomes
        // enabled.
        sent("slide unlockButton")
        assertTrue(shown("Start enabled"))
        sent("touch startUnlockLayout")   // beside the button: no slide, so nothing is sent
        sent("tap startButton")
        // The timer reads minutes and two-digit seconds, for example 0:59.
        assertTrue(phone.screen().contains(Regex("timerTextView .*\"\\d+:\\d\\d\"")))
        run("wait 15", "menu Terms and conditions", "back")   // the countdown goes on where it was, not from the start
        // After 15 s away, the timer must read between 0:00 and 0:49.
        assertTrue(phone.screen().contains(Regex("timerTextView .*\"0:[0-4]\\d\"")))
        sent("tap cslOptionalCommand1")
        assertTrue(shown("\"Remote stop\""))
        sent("tap cslOptionalCommand1")
        assertTrue(shown("\"Remote start\""))
        sent("tap cslOptionalCommand2")
        sent("tap cslOptionalCommand3")
        sent("tap cslOptionalCommand3")

        // lock, unlock + enable start, enable start, remote start, remote stop, trunk, panic on, panic off
        val expected = listOf(2, 1, 3, 3, 4, 5, 6, 7, 8)
        val owner = uuid("13800000001")
        // History reaches the backend later, so the wait lasts until the list matches exactly,
        // order included.
        assertTrue(phone.waitFor(60) { historyTypes(owner) == expected })
    }

    @Test
    fun b_theCarOutOfRangeIsShownAndReconnectedWhenBack() {
        phone.startApp()
        phone.signIn("13800000001")
        connect()

        // Takes the car out of range of the simulated link.
        run("car $vin out", "wait 3")
        assertTrue(phone.waitFor(60) { shown("Vehicle not connected") || shown("Connecting to the vehicle") })
        // While disconnected the lock button is disabled.
        assertFalse(phone.find("lockButton")!!.isEnabled)

        run("car $vin in")
        connect()
        sent("tap lockButton")
        // Rotation recreates the screen, so the link must reconnect before the next command.
        run("rotate")
        connect()
        sent("tap lockButton")
    }

    @Test
    fun c_aDriverWithoutEnableStartUnlocksButTheCarRefusesTheStart() {
        phone.startApp()
        phone.signIn("13800000002")
        assertTrue(shown("No vehicle yet"))
        // The sharing is written straight into the backend: permanent, with only lock/unlock
        // allowed.
        backend.sharings += Sharing(vin, uuid("13800000002"), JsonObject().apply {
            addProperty("type", "PERMANENT")
            addProperty("locationEnabled", true)
            add("permissions", JsonObject().apply {
                addProperty("lockUnlock", true)
                listOf("enableStart", "remoteStart", "trunkRelease", "hatchRelease").forEach { addProperty(it, false) }
            })
        })
        // The refresh fetches the new sharing and key.
        run("tap refreshButton", "wait 6")
        connect()
        // Without enable start the start button stays disabled.
        assertFalse(phone.find("startButton")!!.isEnabled)

        phone.command("slide unlockButton")
        // The car refuses part of the command, and the app reports that the command could not be
        // sent.
        assertTrue(phone.waitFor(30) { shown("The command could not be sent to the vehicle.") })
        // The unlock (type 1) is still recorded for the driver.
        assertTrue(phone.waitFor(60) { 1 in historyTypes(uuid("13800000002")) })
    }

    @Test
    fun d_theHistoryShowsTheLastDaysCommandsByDayAndSender() {
        // Noon of the day before, in local time, so the entry is dated yesterday.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1); set(Calendar.HOUR_OF_DAY, 12) }
        backend.history += JsonObject().apply {
            addProperty("commandType", 2)
            // The backend keeps dates as seconds, stored as a string.
            addProperty("date", (yesterday.timeInMillis / 1000).toString())
            addProperty("vin", vin)
            addProperty("uuid", uuid("13800000001"))
        }
        phone.startApp()
        phone.signIn("13800000001")
        phone.command("tap secondButton")
        // History loads slowly, so the wait runs up to 120 s for today's heading and the driver's
        // row.
        assertTrue(phone.waitFor(120) { shown("dayTextView MaterialTextView \"Today\"") && shown("driverNameTextView MaterialTextView \"Fang\"") })
        phone.command("tap arrowButton")   // today's commands folded away, the days before come into view
        assertTrue(phone.waitFor(60) { shown("\"Yesterday\"") })
        val screen = phone.screen()
        // yesterday's lock, under its day, sent by the signed-in owner
        assertTrue(screen.indexOf("\"Yesterday\"") < screen.lastIndexOf("driverNameTextView MaterialTextView \"You\""))
    }
}
