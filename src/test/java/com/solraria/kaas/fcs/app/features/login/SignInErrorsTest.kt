/*
 * Checks that a wrong password, an empty number and a short number each show their own message on
 * the login screen.
 */
package com.solraria.kaas.fcs.app.features.login

import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class SignInErrorsTest {

    private val phone = AppHost()

    @Test
    fun aWrongPasswordAnEmptyOrMalformedPhoneNumberShowTheirErrors() {
        phone.startApp()
        phone.signIn("13800000001", "wrong123")
        assertTrue(phone.screen(), phone.screen().contains("Incorrect phone number or password."))
        // Back closes each error dialog so the next command reaches the form.
        phone.command("back")
        // Typing nothing leaves the field empty, which gives the empty-field message.
        phone.command("type phoneEditText")
        phone.command("tap loginButton")
        assertTrue(phone.screen(), phone.screen().contains("Phone number and password cannot be empty."))
        phone.command("back")
        // Seven digits fail the number check.
        phone.command("type phoneEditText 1380000")
        phone.command("tap loginButton")
        assertTrue(phone.screen(), phone.screen().contains("This phone number is not valid."))
        // None of the three errors leaves the login screen.
        assertEquals(LoginActivity::class.java, phone.top().javaClass)
    }
}
