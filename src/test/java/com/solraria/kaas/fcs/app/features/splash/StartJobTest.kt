/*
 * Follows a first start from consent to login and sign-in. It then checks that a later launch by
 * the signed-in user goes straight to the vehicle carousel without asking to log in again.
 */
package com.solraria.kaas.fcs.app.features.splash

import com.solraria.kaas.fcs.app.features.login.LoginActivity
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class StartJobTest {

    private val phone = AppHost()

    @Test
    fun theSplashAsksConsentThenLoginAndSignedInGoesStraightToTheVehicles() {
        phone.startApp()
        // The splash must show the version and the consent checkbox.
        assertTrue(phone.screen(), phone.screen().contains("versionTextView MaterialTextView \"1.0.0-rc.16-preprod\""))
        assertTrue(phone.screen().contains("check_agree"))
        phone.command("tap check_agree")
        phone.command("tap ok_button")
        assertEquals(LoginActivity::class.java, phone.top().javaClass)

        phone.signIn("13800000001", consent = false)
        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
        // Two backs leave the app with no activity.
        phone.command("back")
        phone.command("back")
        assertTrue(phone.screen(), phone.screen().contains("no activity"))

        // Relaunching must restore the session and list the seeded car.
        phone.command("launch")
        phone.command("wait 3")
        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
        assertTrue(phone.screen(), phone.screen().contains("\"Family car\""))
    }
}
