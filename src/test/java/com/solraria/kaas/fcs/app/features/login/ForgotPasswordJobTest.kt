package com.solraria.kaas.fcs.app.features.login

import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class ForgotPasswordJobTest {

    private val phone = AppHost()

    @Test
    fun aForgottenPasswordIsResetWithTheSmsCodeThenSignsIn() {
        // Capture must start before the app runs, or the reset code would not reach the inbox.
        Sms.listen()
        phone.startApp()
        listOf("tap check_agree", "tap ok_button", "tap passwordHelpTextView", "type phoneEditText 13800000002",
            "tap sendCodeBtn", "tap OK").forEach { phone.command(it) }
        assertEquals(ForgotPasswordActivity::class.java, phone.top().javaClass)
        // The last code printed for this number, so a code sent earlier is never used.
        val code = Sms.code("13800000002")
        // The wrong code is chosen to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        listOf("type phoneCodeEditText ${if (code == "000000") "111111" else "000000"}", "type passwordEditText Kaas2026!",
            "type confirmPasswordEditText Kaas2026!", "tap resetPasswordButton", "wait 1").forEach { phone.command(it) }
        assertTrue(phone.screen(), phone.screen().contains("The verification code is wrong or has expired."))
        listOf("tap OK", "type phoneCodeEditText $code", "tap resetPasswordButton", "wait 1").forEach { phone.command(it) }
        assertTrue(phone.screen(), phone.screen().contains("Your password has been reset."))
        phone.command("tap OK")
        assertEquals(LoginActivity::class.java, phone.top().javaClass)

        // consent is false because consent was already given at the start of this run.
        phone.signIn("13800000002", "Kaas2024!", consent = false)
        assertTrue(phone.screen(), phone.screen().contains("Incorrect phone number or password."))
        // Closes the error before the second attempt.
        phone.command("back")
        phone.signIn("13800000002", "Kaas2026!", consent = false)
        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
    }
}
