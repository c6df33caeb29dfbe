/*
 * Starts a sign-up with mismatched passwords, then corrects them. It enters a wrong SMS code, then
 * resends and enters the new one. It checks each error and ends at account creation.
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
class SignUpErrorsTest {

    private val phone = AppHost()

    @Test
    fun mismatchedPasswordsAndAWrongCodeShowTheirErrorsAndTheCodeCanBeResent() {
        // The inbox must listen before the app prints any code.
        Sms.listen()
        phone.startApp()
        phone.signUp("13700000002", "Kaas2024!", "Kaas2025!")
        assertTrue(phone.screen(), phone.screen().contains("- Passwords do not match"))
        // The dump marks disabled views with [disabled]; the mismatch alone must block sign-up.
        assertTrue(phone.screen().contains("signUpButton MaterialButton \"Sign up\" [disabled]"))
        phone.command("type passwordConfirmationEditText Kaas2024!")
        phone.command("tap signUpButton")
        val first = Sms.code("13700000002")
        // The wrong code is chosen to differ from the real one.
        phone.command("type codeEditText ${if (first == "000000") "111111" else "000000"}")
        phone.command("tap confirmCodeButton")
        assertTrue(phone.screen(), phone.screen().contains("The verification code is wrong or has expired."))
        phone.command("tap OK")
        // Moves the clock on far enough that the resend button shows its label instead of a
        // countdown.
        phone.command("clock +0.02")
        assertTrue(phone.screen(), phone.screen().contains("resendCodeButton MaterialButton \"Resend code\""))
        phone.command("tap resendCodeButton")
        phone.command("back")
        // Sms.code takes the last match, so this is the resent code, not the first one.
        phone.command("type codeEditText ${Sms.code("13700000002")}")
        phone.command("tap confirmCodeButton")
        assertTrue(phone.screen(), phone.screen().contains("Your account has been created."))
    }
}
