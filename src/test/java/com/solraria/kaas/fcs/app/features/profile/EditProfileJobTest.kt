package com.solraria.kaas.fcs.app.features.profile

import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class EditProfileJobTest {

    private val phone = AppHost()

    @Test
    fun theNamesAreSavedToTheProfile() {
        phone.startApp()
        phone.signIn("13800000002")
        listOf("menu Edit profile", "type givenNameEditText Li", "type familyNameEditText Na", "tap Save", "wait 1")
            .forEach { phone.command(it) }
        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
        assertTrue(phone.screen(), phone.screen().contains("userDrawerTextView MaterialTextView \"NaLi\""))
        assertEquals("Li", AppHost.backend.state.users.values.single { it.phone.endsWith("13800000002") }.givenName)

        phone.command("menu Edit profile")
        assertTrue(phone.screen(), phone.screen().contains("givenNameEditText TextInputEditText \"Li\""))
        assertTrue(phone.screen(), phone.screen().contains("familyNameEditText TextInputEditText \"Na\""))
    }
}
