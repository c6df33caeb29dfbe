/*
 * Walks a sales user through choosing a dealership, searching a stock vehicle by part of its VIN,
 * opening its transfer menu and switching to another dealership from the drawer. It checks both
 * the backend's record of the chosen dealership and the dealership name shown.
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
class SalesJobTest {

    private val phone = AppHost()
    private val salesUser get() = AppHost.backend.state.users.values.single { it.phone == "+8613900000001" }

    private fun signInAndChooseDealership(position: Int) {
        phone.startApp()
        phone.signIn("13900000001")
        // Picks the dealership at the given list position, then answers the Deny and OK prompts
        // that follow.
        listOf("pick selectDealershipListView $position", "wait 4", "tap Deny", "tap OK").forEach { phone.command(it) }
    }

    @Test
    fun aSalesUserChoosesADealershipOpensAStockVehicleAndChangesDealership() {
        signInAndChooseDealership(0)
        // Only a lower-case tail of the VIN is typed, yet the full upper-case VIN must still
        // appear in the results.
        phone.command("type vehicleVINEditText r0000002")

        // Position 0 must be recorded in the backend as dealer-001.
        assertEquals("dealer-001", salesUser.dealership)
        assertTrue(phone.screen(), phone.screen().contains("Dealership: Solraria Center North"))
        assertTrue(phone.screen(), phone.screen().contains("LSR5S5A20R0000002"))

        listOf("pick searchVehicleResultListView 0", "wait 3").forEach { phone.command(it) }
        assertEquals(TransferMenuActivity::class.java, phone.top().javaClass)

        // Picking position 1 after Change dealership must return to RemoteActivity with dealer-002
        // recorded.
        listOf("back", "menu Change dealership", "wait 2", "pick selectDealershipListView 1", "wait 3").forEach { phone.command(it) }
        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
        assertEquals("dealer-002", salesUser.dealership)
        assertTrue(phone.screen(), phone.screen().contains("Dealership: Solraria Center South"))
    }
}
