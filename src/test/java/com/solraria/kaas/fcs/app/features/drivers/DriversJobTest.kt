package com.solraria.kaas.fcs.app.features.drivers

import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.google.gson.JsonObject
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.features.drivers.detail.DriverDetailActivity
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.fcs.app.features.login.waitFor
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.stubs.backend.Sharing
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The owner shares the car with the second user, who has used the app (one backend for the class, tests in name order). */
@RunWith(AppHost.Runner::class)
@Config(qualifiers = AppHost.PHONE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class DriversJobTest {

    private val phone = AppHost()
    /**
     * A getter, so every access reads the backend state current at that moment.
     */
    private val backend get() = AppHost.backend.state
    /**
     * The owner's car; every sharing and key check in the class is made against this VIN.
     */
    private val vin = "LSR5S5A20R0000001"

    /** The app started and signed in, once the remote screen shows the user's vehicles (or none). */
    private fun start(number: String) {
        phone.startApp()
        // The consent dialog's button must be present before signIn, which taps it first.
        phone.waitFor(60) { phone.find("ok_button") != null }
        phone.signIn(number)
        // Either a vehicle label or the empty-state text ends the wait, so one helper serves both
        // the owner and a driver with no car.
        phone.waitFor(60) { phone.top() is RemoteActivity && (label("vehicleTextView") != null || shown("No vehicle yet")) }
    }

    /** The commands, each after closing the message of a failed connection to the car, which may come at any time. */
    private fun run(vararg commands: String) = commands.forEach {
        // The dialog is checked only before each command, so one that appears after the last
        // command stays on screen.
        if (shown("The connection to the vehicle failed.")) phone.command("tap OK")
        phone.command(it)
    }

    /** The text the screen shows in the view of this id. */
    private fun label(id: String) = Regex("(?m)^ *$id \\S+ \"(.*)\"").find(phone.screen())?.groupValues?.get(1)

    /**
     * A plain substring test over the whole dump, so ids and class names match too.
     */
    private fun shown(text: String) = phone.screen().contains(text)

    /**
     * Resolves the app's own string resource, so the assertions follow the strings the app itself
     * shows.
     */
    private fun text(id: Int) = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    /**
     * Throws if the view is missing or not an ImageView; otherwise gives the resource id the
     * drawable was built from.
     */
    private fun image(id: String) = shadowOf((phone.find(id) as ImageView).drawable).createdFromResId

    /**
     * The backend stores numbers with the +86 prefix; single throws when no user or more than one
     * user matches.
     */
    private fun user(number: String) = backend.users.values.single { it.phone == "+86$number" }

    /** The VINs of the keys the backend holds for the user's sessions. */
    private fun keys(number: String) = synchronized(backend) {
        // Calls user(number) for each session, and one VIN can appear once per session, so the
        // list may hold duplicates.
        backend.sessions.values.filter { it.user == user(number).uuid }.flatMap { it.keys.values }.map { it.vin }
    }

    @Test
    fun a_theSecondUserHasUsedTheApp() {
        // Signing the second user in creates the account the owner's sharing will later find.
        start("13800000002")
        assertTrue(shown("No vehicle yet"))
    }

    @Test
    fun b_theOwnerSharesTheCarForATimeSpanWithoutEnableStartOnceTheVehicleIsNotFullAndInvitesAnUnregisteredContact() {
        start("13800000001")
        // After contact 0 is picked, pressing add again sends an invitation instead of opening a
        // detail screen.
        run("tap thirdButton", "tap addDriverButton", "wait 2", "contact 0", "tap addDriverButton", "wait 2")
        assertTrue(shown("The invitation has been sent."))
        // Entry 1 of the drivers list opens the detail screen for the new sharing.
        run("back", "pick driversListView 1", "wait 2")
        assertEquals(DriverDetailActivity::class.java, phone.top().javaClass)
        // This toggle turns enable start off, which the saved permissions show as false further
        // down.
        run("tap enableStartAllowedPermissionView")
        assertEquals(text(R.string.always), label("permissionScheduleValueTextView"))
        // Fills the backend with maxSharings extra sharings for this VIN, so the next share goes
        // over the limit.
        val others = (1..backend.maxSharings).map { Sharing(vin, "someone-$it", JsonObject()) }
        synchronized(backend) { backend.sharings += others }
        run("tap Share", "tap Yes")
        assertTrue(phone.waitFor(60) { shown(text(R.string.error_too_many_sharings)) })
        // Removing them again leaves room for the real share below.
        synchronized(backend) { backend.sharings -= others.toSet() }

        // Spinner item 1 switches the schedule from always to temporary.
        run("tap OK", "tap permissionScheduleLayout", "wait 1", "pick permissionsScheduleSpinner 1", "wait 1", "tap Save", "wait 1")
        assertEquals(text(R.string.temporary), label("permissionScheduleValueTextView"))
        run("tap Share", "tap Yes")
        assertTrue(phone.waitFor(60) { phone.top() is RemoteActivity })

        // single holds because the extra sharings were removed and only this share remains.
        val detail = backend.sharings.single().detail
        val permissions = detail.getAsJsonObject("permissions")
        assertTrue(permissions["lockUnlock"].asBoolean)
        assertFalse(permissions["enableStart"].asBoolean)
        assertEquals("TEMPORARY", detail["type"].asString)
        // The dates are in seconds, so the default temporary span is one hour: for example, start
        // 1000 gives end 4600.
        assertEquals(3600L, detail["endDate"].asLong - detail["startDate"].asLong)

        // Contact 1 gets error_get_user; Share then hands the invitation to another app through a
        // chooser intent.
        run("tap thirdButton", "tap addDriverButton", "wait 2", "contact 1", "tap addDriverButton")
        assertTrue(phone.waitFor(60) { shown(text(R.string.error_get_user)) })
        run("tap Share")
        assertEquals(android.content.Intent.ACTION_CHOOSER, phone.lastIntentToAnotherApp()?.action)
    }

    @Test
    fun c_theDriverSeesTheSharedCarItsTimeSpanAndARenameAfterTheRefresh() {
        start("13800000002")
        assertEquals("Family car", label("vehicleTextView"))
        // distinct collapses the per-session duplicates; exactly one VIN is expected.
        assertEquals(listOf(vin), keys("13800000002").distinct())

        // The rename is made directly in the backend and reaches the screen only after the
        // refresh.
        synchronized(backend) { backend.vehicles.getValue(vin).settings!!.addProperty("name", "Weekend car") }
        run("tap refreshButton")
        assertTrue(phone.waitFor(60) { label("vehicleTextView") == "Weekend car" })

        run("tap secondButton", "wait 2")
        val detail = backend.sharings.single().detail
        // ROOT locale keeps the month names and AM/PM in English, matching the app's labels.
        val date = SimpleDateFormat("MMM dd, yyyy", Locale.ROOT)
        val time = SimpleDateFormat("hh:mm aa", Locale.ROOT)
        // The backend dates are in seconds, while Date takes milliseconds.
        val start = Date(detail["startDate"].asLong * 1000)
        val end = Date(detail["endDate"].asLong * 1000)
        assertEquals(text(R.string.temporary), label("scheduleTextView"))
        // The four labels are joined with no separator and compared with the four formatted parts
        // in the same order.
        assertEquals(date.format(start) + time.format(start) + date.format(end) + time.format(end),
            listOf("startDate", "startTime", "endDate", "endTime").joinToString("") { label(it + "TemporaryTextView")!! })
        // The icons must match the permissions saved earlier: lock allowed, enable start off.
        assertEquals(R.drawable.toggle_lock_on, image("lockUnlockAllowedPermissionView"))
        assertEquals(R.drawable.toggle_enable_off, image("enableStartAllowedPermissionView"))
    }

    @Test
    fun d_theCarIsAlreadySharedWithTheDriverThenTheOwnerRevokesTheSharingAndTheDriversHistoryIsFetched() {
        start("13800000001")
        // Sharing again with the same driver must fail and leave the single temporary sharing as
        // it was.
        run("tap thirdButton", "tap addDriverButton", "wait 2", "pick driversListView 1", "wait 2", "tap Share", "tap Yes")
        assertTrue(phone.waitFor(60) { shown(text(R.string.error_vehicle_already_shared)) })
        assertEquals("TEMPORARY", backend.sharings.single().detail["type"].asString)

        run("tap OK", "back", "back")
        // The result of this wait is not asserted; it only gives the list time to load the
        // driver's name.
        phone.waitFor(60) { label("nameTextView") == "Fang" }
        run("pick driversListView 0")
        phone.waitFor(60) { phone.top() is DriverDetailActivity && phone.find("revokeButton") != null }
        run("tap History", "wait 3")
        // Opening the History tab must have queued exactly one download job under this tag.
        val work = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
            .getWorkInfosByTag("HISTORY_DOWNLOAD_DRIVER_WORK_TAG").get()
        assertEquals(1, work.size)

        // Revoking from the Permissions tab removes the sharing from the backend and returns to
        // the remote.
        run("tap Permissions", "wait 1", "tap revokeButton", "tap Yes")
        phone.waitFor(60) { phone.top() is RemoteActivity }
        assertTrue(backend.sharings.isEmpty())
    }

    @Test
    fun e_theDriversKeyIsGone() {
        start("13800000002")
        assertTrue(shown("No vehicle yet"))
        // Checked across all of the driver's sessions, so no session may still hold a key for the
        // car.
        assertFalse(vin in keys("13800000002"))
    }
}
