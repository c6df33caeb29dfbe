/*
 * Checks sign-out from the drawer end to end. After a sign-in the app shows RemoteActivity and the
 * backend holds a session. Choosing Sign out must bring back LoginActivity, with every backend
 * session gone, the KAAS session closed and no current Authing user.
 */
package com.solraria.kaas.fcs.app.features.remote

import cn.authing.guard.Authing
import com.solraria.kaas.fcs.app.features.login.LoginActivity
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.library.KAAS
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class SignOutJobTest {

    private val phone = AppHost()

    @Test
    fun signingOutFromTheDrawerClosesTheSessionsAndClearsTheData() {
        phone.startApp()
        phone.signIn("13800000001")
        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
        // Checked first, so the emptiness assertion after sign-out shows that a session really was
        // closed.
        assertTrue(AppHost.backend.state.sessions.isNotEmpty())

        phone.command("menu Sign out")
        phone.command("wait 1")

        assertEquals(LoginActivity::class.java, phone.top().javaClass)
        assertTrue(AppHost.backend.state.sessions.isEmpty())
        assertFalse(KAAS.shared.isSessionOpened)
        assertNull(Authing.getCurrentUser())
    }
}
