/*
 * Checks that a sales user whose sales role is removed in the backend while working is sent back
 * to dealership selection on the next refresh.
 */
package com.solraria.kaas.fcs.app.features.vin

import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipActivity
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.fcs.app.features.transfer.TransferMenuActivity
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppHost.Runner::class)
@Config(qualifiers = AppHost.PHONE)
class SalesAccessRevokedTest {

    private val phone = AppHost()
    /**
     * A getter, so each use looks the user up again in the current backend state.
     */
    private val salesUser get() = AppHost.backend.state.users.values.single { it.phone == "+8613900000001" }

    private fun signInAndChooseDealership(position: Int) {
        phone.startApp()
        phone.signIn("13900000001")
        listOf("pick selectDealershipListView $position", "wait 4").forEach { phone.command(it) }
    }

    @Test
    fun aSalesUserWhoseAccessIsRevokedChoosesADealershipAgain() {
        signInAndChooseDealership(0)
        salesUser.sales = false   // the dealership takes the user's sales role away

        // The refresh must find the role gone and show SelectDealershipActivity instead of staying
        // on the vehicle screen.
        listOf("tap refreshButton", "wait 3").forEach { phone.command(it) }
        assertEquals(SelectDealershipActivity::class.java, phone.top().javaClass)
    }
}
