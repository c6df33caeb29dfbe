package com.solraria.kaas.fcs.app.features.vin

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

    @Test
    fun aSalesUserChoosesADealershipAndOpensAStockVehicle() {
        phone.startApp()
        listOf("tap check_agree", "tap ok_button", "type phoneEditText 13900000001", "type passwordEditText Kaas2024!",
            "tap checkAgree", "tap loginButton", "wait 5", "pick selectDealershipListView 0", "wait 4", "tap Deny",
            "type vehicleVINEditText r0000002").forEach { phone.command(it) }

        assertEquals("dealer-001", AppHost.backend.state.users.values.single { it.phone == "+8613900000001" }.dealership)
        assertTrue(phone.screen(), phone.screen().contains("Dealership: Solraria Center North"))
        assertTrue(phone.screen(), phone.screen().contains("LSR5S5A20R0000002"))

        phone.command("pick searchVehicleResultListView 0")
        phone.command("wait 3")
        assertEquals(TransferMenuActivity::class.java, phone.top().javaClass)
    }
}
