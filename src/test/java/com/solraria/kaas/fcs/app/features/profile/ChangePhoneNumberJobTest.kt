/*
 * Changes the second user's number using one SMS code to the old number and one to the new number.
 * It checks through the sign-in service that only the new number works, and that the app stays
 * signed in.
 */
package com.solraria.kaas.fcs.app.features.profile

import com.solraria.kaas.fcs.app.features.login.Sms
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class ChangePhoneNumberJobTest {

    private val phone = AppHost()

    @Test
    fun thePhoneNumberIsChangedWithCodesToBothNumbersThenSignsInWithTheNewOne() {
        // Both codes are read from the captured output, so listening starts first.
        Sms.listen()
        phone.startApp()
        phone.signIn("13800000002")
        // The first code goes to the current number; OK closes the sent notice.
        listOf("menu Edit profile", "tap changePhoneNumberBtn", "tap sendOldPhoneCodeBtn", "tap OK").forEach { phone.command(it) }
        assertEquals(ChangePhoneNumberActivity::class.java, phone.top().javaClass)
        // The old number's code unlocks the new-number step, which then sends a code to the new
        // number.
        listOf("type oldPhoneCodeEditText ${Sms.code("13800000002")}", "type newPhoneNumberEditText 13600000002",
            "tap sendNewPhoneCodeBtn", "tap OK").forEach { phone.command(it) }
        listOf("type newPhoneCodeEditText ${Sms.code("13600000002")}", "tap Done", "wait 1").forEach { phone.command(it) }
        assertTrue(phone.screen(), phone.screen().contains("Your phone number has been changed."))
        // the sign-in service knows the user by the new number only
        val signIn = cn.authing.guard.SignInService.get()
        // Same password, new number: accepted.
        assertTrue(signIn.login("app", "openid", "13600000002", "Kaas2024!").idToken.isNotEmpty())
        // The old number must no longer sign in.
        assertTrue(runCatching { signIn.login("app", "openid", "13800000002", "Kaas2024!") }.isFailure)
        // still signed in: back on the remote, not on the sign-in screen
        listOf("tap OK", "wait 2").forEach { phone.command(it) }
        // The app is still signed in, so it ends on the remote screen.
        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
    }
}
