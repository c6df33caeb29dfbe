/*
 * Signs in with a sales number and checks that the app goes to dealership selection, not the
 * remote, with a session open.
 */
package com.solraria.kaas.fcs.app.features.login

import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipActivity
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.library.KAAS
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class SalesSignInJobTest {

    private val phone = AppHost()

    @Test
    fun aSalesUserSignsInToTheDealershipChoice() {
        phone.startApp()
        phone.signIn("13900000001")

        assertEquals(SelectDealershipActivity::class.java, phone.top().javaClass)
        // The library's shared session must be open after this sign-in.
        assertTrue(KAAS.shared.isSessionOpened)
    }
}
