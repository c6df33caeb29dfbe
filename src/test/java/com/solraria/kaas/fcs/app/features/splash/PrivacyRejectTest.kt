/*
 * Checks that rejecting the privacy policy on first start asks whether to close the app, and that
 * answering Yes leaves no activity running.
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
class PrivacyRejectTest {

    private val phone = AppHost()

    @Test
    fun rejectingThePrivacyPolicyAsksThenClosesTheApp() {
        phone.startApp()
        phone.command("tap Reject")
        // Reject alone must not close the app; it first shows this question.
        assertTrue(phone.screen(), phone.screen().contains("Close the app?"))
        phone.command("tap Yes")
        assertTrue(phone.screen(), phone.screen().contains("no activity"))
    }
}
