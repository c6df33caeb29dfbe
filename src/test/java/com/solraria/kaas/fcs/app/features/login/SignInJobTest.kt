/*
 * Signs the owner in step by step, without the shared helper, and checks for the remote screen,
 * the car's name and an open session.
 */
package com.solraria.kaas.fcs.app.features.login

import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipActivity
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.library.KAAS
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class SignInJobTest {

    private val phone = AppHost()

    @Test
    fun anOwnerSignsInToTheVehicles() {
        phone.startApp()
        listOf("tap check_agree", "tap ok_button", "type phoneEditText 13800000001", "type passwordEditText Kaas2024!",
            "tap checkAgree", "tap loginButton", "wait 8").forEach { phone.command(it) }

        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
        // The dump shows each view as id, class and quoted text.
        assertTrue(phone.screen(), phone.screen().contains("vehicleTextView MaterialTextView \"Family car\""))
        assertTrue(KAAS.shared.isSessionOpened)
    }
}
