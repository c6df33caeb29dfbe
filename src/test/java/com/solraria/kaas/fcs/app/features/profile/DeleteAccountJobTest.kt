/*
 * Deletes the second user's account from the profile screen. It checks that the user leaves the
 * backend, the library session closes, the app returns to login and the number can no longer sign
 * in.
 */
package com.solraria.kaas.fcs.app.features.profile

import com.solraria.kaas.fcs.app.features.login.LoginActivity
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.library.KAAS
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class DeleteAccountJobTest {

    private val phone = AppHost()

    @Test
    fun theAccountIsDeletedEverywhereAndCanNoLongerSignIn() {
        phone.startApp()
        phone.signIn("13800000002")
        // endsWith allows for the +86 prefix stored with the number; the user must exist before
        // deletion.
        assertTrue(AppHost.backend.state.users.values.any { it.phone.endsWith("13800000002") })
        listOf("menu Edit profile", "tap deleteAccountButton", "tap confirmDeleteButton", "wait 1").forEach { phone.command(it) }
        assertTrue(phone.screen(), phone.screen().contains("Your account has been deleted."))
        phone.command("tap OK")
        phone.command("wait 1")

        assertEquals(LoginActivity::class.java, phone.top().javaClass)
        // The user record must be gone from the backend, not just signed out.
        assertFalse(AppHost.backend.state.users.values.any { it.phone.endsWith("13800000002") })
        assertFalse(KAAS.shared.isSessionOpened)
        // consent is false because consent was given when the app started.
        phone.signIn("13800000002", consent = false)
        assertTrue(phone.screen(), phone.screen().contains("Incorrect phone number or password."))
    }
}
