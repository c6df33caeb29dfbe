/*
 * Changes the second user's password through the profile screen and checks the live policy
 * checklist. It then asks the sign-in service directly which password it now accepts.
 */
package com.solraria.kaas.fcs.app.features.profile

import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class ChangePasswordJobTest {

    private val phone = AppHost()

    @Test
    fun thePasswordIsChangedAgainstThePolicyChecklistThenSignsInWithIt() {
        phone.startApp()
        phone.signIn("13800000002")
        listOf("menu Edit profile", "tap changePasswordButton", "type oldPasswordEditText Kaas2024!",
            "type newPasswordEditText Kaas2025!").forEach { phone.command(it) }
        assertEquals(ChangePasswordActivity::class.java, phone.top().javaClass)
        // With the confirmation still empty, the checklist reports a mismatch while the length
        // rule is already met.
        assertTrue(phone.screen(), phone.screen().contains("- Passwords do not match\n- At least 6 characters"))
        phone.command("type newPasswordConfirmationEditText Kaas2025!")
        // The same checklist flips to match once the confirmation is typed.
        assertTrue(phone.screen(), phone.screen().contains("- Passwords match\n- At least 6 characters"))
        phone.command("tap Done")
        phone.command("wait 1")
        assertTrue(phone.screen(), phone.screen().contains("Your password has been changed."))
        phone.command("tap OK")

        // the sign-in service takes the new password only
        val signIn = cn.authing.guard.SignInService.get()
        // A non-empty id token means the new password signs in.
        assertTrue(signIn.login("app", "openid", "13800000002", "Kaas2025!").idToken.isNotEmpty())
        // runCatching turns the refused old password into a failure result instead of a test
        // error.
        assertTrue(runCatching { signIn.login("app", "openid", "13800000002", "Kaas2024!") }.isFailure)
    }
}
