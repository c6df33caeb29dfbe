package com.solraria.kaas.fcs.app.core

import com.solraria.kaas.fcs.app.features.login.LoginActivity
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class AppChecksJobTest {

    private val phone = AppHost()

    @Test
    fun aVersionBelowTheBackendsMinimumIsToldToUpdate() {
        phone.startApp()
        // The backend now asks for a build above this one's versionCode (81).
        AppHost.backend.state.minimumAppVersion = 82
        phone.signIn("13800000001")

        assertEquals(LoginActivity::class.java, phone.top().javaClass)
        assertTrue(phone.screen(), phone.screen().contains("\"Update required\""))
        // The device checks are the release flavour's: this build's start leaves the tracker's isGood flag unwritten.
        assertTrue(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
            .getSharedPreferences("user_tracker", 0).all.isEmpty())
        assertTrue(phone.screen(), phone.screen().contains("\"This version of the app is no longer supported. Please update it.\""))
    }
}
