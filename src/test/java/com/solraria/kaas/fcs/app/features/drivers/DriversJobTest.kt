package com.solraria.kaas.fcs.app.features.drivers

import com.solraria.kaas.fcs.app.features.drivers.detail.DriverDetailActivity
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters

/** The owner shares the car with the second user, who has used the app (one backend for the class, tests in name order). */
@RunWith(AppHost.Runner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class DriversJobTest {

    private val phone = AppHost()
    private val backend get() = AppHost.backend.state

    private fun signIn(number: String) {
        phone.startApp()
        run("tap check_agree", "tap ok_button", "type phoneEditText $number", "type passwordEditText Kaas2024!",
            "tap checkAgree", "tap loginButton", "wait 8")
    }

    private fun run(vararg commands: String) = commands.forEach { phone.command(it) }

    private fun shown(text: String) = phone.screen().contains(text)

    @Test
    fun a_theSecondUserHasUsedTheApp() {
        signIn("13800000002")
        assertTrue(shown("No vehicle yet"))
    }

    @Test
    fun b_theOwnerSharesTheCarWithoutEnableStart() {
        signIn("13800000001")
        run("tap thirdButton", "tap addDriverButton", "wait 2", "contact 0", "tap addDriverButton", "wait 2")
        assertTrue(shown("The invitation has been sent."))
        run("back", "pick driversListView 1", "wait 2")
        assertEquals(DriverDetailActivity::class.java, phone.top().javaClass)
        run("tap enableStartAllowedPermissionView", "tap Share", "tap Yes", "wait 3")

        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
        val sharing = backend.sharings.single()
        val permissions = sharing.detail.getAsJsonObject("permissions")
        assertTrue(permissions["lockUnlock"].asBoolean)
        assertFalse(permissions["enableStart"].asBoolean)
        assertEquals("PERMANENT", sharing.detail["type"].asString)
    }
}
