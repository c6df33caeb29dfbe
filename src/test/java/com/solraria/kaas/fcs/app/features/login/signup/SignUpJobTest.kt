/*
 * Signs a new user up with the SMS code and checks the resend countdown. It then signs in as that
 * user to an empty remote, and checks that the names typed by signUp appear in the profile.
 */
package com.solraria.kaas.fcs.app.features.login.signup

import com.solraria.kaas.fcs.app.features.login.LoginActivity
import com.solraria.kaas.fcs.app.features.login.Sms
import com.solraria.kaas.fcs.app.features.login.signUp
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.fcs.app.features.profile.ConfirmationCodeActivity
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class SignUpJobTest {

    private val phone = AppHost()

    @Test
    fun aNewUserSignsUpWithTheSmsCodeThenSignsIn() {
        // The inbox must listen before startApp so the confirmation code is captured.
        Sms.listen()
        phone.startApp()
        phone.signUp("13700000001", "Kaas2024!", "Kaas2024!")
        assertEquals(ConfirmationCodeActivity::class.java, phone.top().javaClass)
        // Just after sign-up the resend button is disabled and counts down, starting at 59 s.
        assertTrue(phone.screen(), phone.screen().contains("resendCodeButton MaterialButton \"59 s\" [disabled]"))
        // The last code printed for this number is the correct one.
        phone.command("type codeEditText ${Sms.code("13700000001")}")
        phone.command("tap confirmCodeButton")
        assertTrue(phone.screen(), phone.screen().contains("Your account has been created."))
        phone.command("tap Done")
        assertEquals(LoginActivity::class.java, phone.top().javaClass)

        // The default password matches the one signUp typed twice.
        phone.signIn("13700000001", consent = false)
        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
        // A new account has no vehicle.
        assertTrue(phone.screen(), phone.screen().contains("No vehicle yet"))
        phone.command("menu Edit profile")
        // These names come from the signUp helper's fixed entries.
        assertTrue(phone.screen(), phone.screen().contains("givenNameEditText TextInputEditText \"Wei\""))
        assertTrue(phone.screen(), phone.screen().contains("familyNameEditText TextInputEditText \"Zhang\""))
    }
}
