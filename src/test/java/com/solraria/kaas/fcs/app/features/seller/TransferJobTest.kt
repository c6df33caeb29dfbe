/*
 * Drives vehicle ownership transfer through the app on one simulated phone, switching users by
 * signing out and in. The buyer first opens Receive a vehicle, and a photo of the QR code shown
 * there is saved to a temp file. A sales user or the owner then scans that file on the seller's
 * side and confirms, and the buyer signs in again to claim the car. Assertions read the shared
 * backend state directly, finding users by phone and vehicles by VIN. The third test rewrites that
 * state between scans to force the expired-code and already-in-transfer errors.
 */
package com.solraria.kaas.fcs.app.features.seller

import com.solraria.kaas.stubs.host.AppHost
import com.solraria.kaas.stubs.backend.Transfer
import com.solraria.kaas.stubs.backend.TransferCode
import com.solraria.kaas.stubs.backend.nowSeconds
import com.solraria.kaas.fcs.app.features.transfer.TransferMenuActivity
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipActivity
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipConfirmationActivity
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipEndActivity
import com.solraria.kaas.fcs.app.features.login.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppHost.Runner::class)
@Config(qualifiers = AppHost.PHONE)
class TransferJobTest {
    private val phone = AppHost()

    /**
     * The backend state is shared by every test in the run, so codes or transfers left by another
     * test would break the single() lookups below. The lock matches the other direct writes to
     * this state.
     */
    @Before
    fun noCodesOrTransfersLeftByAnotherTest() {
        val state = AppHost.backend.state
        synchronized(state) { state.transferCodes.clear(); state.transfers.clear() }
    }

    private fun run(vararg cmds: String) = cmds.forEach { phone.command(it) }
    /** The buyer's QR code as the seller's camera takes it from the buyer's screen. */
    private fun photoOfTheBuyersCode(): java.io.File {
        // The code is only on screen in the buyer's claim screen. The returned file's path is what
        // the seller's camera command receives later.
        assertEquals(ClaimOwnershipActivity::class.java, phone.top().javaClass)
        return java.io.File.createTempFile("buyer-qr", ".png").also { run("photo qrCodeImageView " + it.path) }
    }

    /** On the seller's scan screen: the buyer's code scanned and the sale confirmed, then signed out. */
    private fun sellTo(code: java.io.File, vin: String) {
        assertEquals(SellActivity::class.java, phone.top().javaClass)
        // The camera command delivers the photo as the scanned image, and a readable code must
        // lead on to the confirmation screen.
        run("camera " + code.path, "wait 3")
        assertEquals(SellConfirmationActivity::class.java, phone.top().javaClass)
        run("tap transferButton", "wait 3")
        assertEquals(SellEndActivity::class.java, phone.top().javaClass)
        // The screen dump is the failure message, so a mismatch shows what was displayed instead
        // of the expected ownership line.
        assertTrue(phone.screen(), phone.screen().contains("(VIN $vin) now belongs to WangFang"))
        // Ends signed out, so the caller can sign the buyer in next.
        run("tap returnButton", "wait 2", "menu Sign out", "wait 3")
    }

    @Test
    fun aSalesUserSellsAStockVehicleAndTheBuyerReceivesIt() {
        phone.startApp()
        phone.signIn("13800000002")
        // The first sign-in of a test goes through consent; later sign-ins pass consent = false.
        run("menu Receive a vehicle", "wait 2")
        val code = photoOfTheBuyersCode()
        run("back", "menu Sign out", "wait 3")

        phone.signIn("13900000001", consent = false)
        // The sales user takes the first dealership and the first vehicle found there, which must
        // be the stock car sold below.
        run("pick selectDealershipListView 0", "wait 4", "pick searchVehicleResultListView 0", "wait 3",
            "tap transferButton", "wait 2")
        sellTo(code, "LSR5S5A20R0000002")

        phone.signIn("13800000002", consent = false)
        // Back as the buyer, Next on the receive screen must find the pending transfer and open
        // its confirmation.
        run("menu Receive a vehicle", "wait 2", "tap Next", "wait 3")
        assertEquals(ClaimOwnershipConfirmationActivity::class.java, phone.top().javaClass)
        run("type vehicleNameEditText My S5", "type vehicleLicencePlateEditText B54321", "tap transferButton", "wait 3")
        // Users are stored with the country-code form of the phone number. single() also fails if
        // two users share that number.
        val buyer = AppHost.backend.state.users.values.single { it.phone == "+8613800000002" }
        val car = AppHost.backend.state.vehicles.getValue("LSR5S5A20R0000002")
        assertEquals(ClaimOwnershipEndActivity::class.java, phone.top().javaClass)
        assertEquals(buyer.uuid, car.owner)
        // The name and plate typed by the buyer must be saved into the car's settings JSON; the !!
        // fails if no settings were stored.
        assertEquals("My S5", car.settings!!["name"].asString)
        assertEquals("B54321", car.settings!!["licensePlate"].asString)
    }

    @Test
    fun anOwnerSellsHisCarToAnotherUser() {
        phone.startApp()
        phone.signIn("13800000002")
        run("menu Receive a vehicle", "wait 2")
        val code = photoOfTheBuyersCode()
        run("back", "menu Sign out", "wait 3")

        phone.signIn("13800000001", consent = false)
        run("menu Vehicle transfer", "wait 3", "tap transferButton", "wait 2")
        sellTo(code, "LSR5S5A20R0000001")

        phone.signIn("13800000002", consent = false)
        run("menu Receive a vehicle", "wait 2", "tap Next", "wait 3")
        run("type vehicleNameEditText Bought car", "tap transferButton", "wait 3")
        assertEquals(ClaimOwnershipEndActivity::class.java, phone.top().javaClass)
        val buyer = AppHost.backend.state.users.values.single { it.phone == "+8613800000002" }
        assertEquals(buyer.uuid, AppHost.backend.state.vehicles.getValue("LSR5S5A20R0000001").owner)
        run("tap returnButton", "wait 4")
        // Returning shows the buyer's carousel, which must list the car under its new name.
        assertTrue(phone.screen(), phone.screen().contains("\"Bought car\""))
        run("menu Sign out", "wait 3")
        phone.signIn("13800000001", consent = false)
        // The former owner must now have no vehicle.
        assertTrue(phone.screen(), phone.screen().contains("\"No vehicle yet\""))
    }

    @Test
    fun anOwnersTransferStopsOnAnExpiredCodeOrACarInTransferAndCancelDropsIt() {
        val state = AppHost.backend.state
        val vin = "LSR5S5A20R0000001"
        phone.startApp()
        phone.signIn("13800000002")
        run("menu Receive a vehicle", "wait 2")
        // Built once, so the same code is scanned in each of the three attempts below.
        val scan = "camera " + photoOfTheBuyersCode().path
        run("back", "menu Sign out", "wait 3")
        val buyer = state.users.values.single { it.phone == "+8613800000002" }
        // @Before cleared the codes, so the buyer's code is the only one.
        val code = state.transferCodes.keys.single()
        synchronized(state) {
            // The expiry is set one second in the past (for example, a current time of 1000 gives
            // 999), so the first scan must be refused as expired.
            state.transferCodes[code] = TransferCode(buyer.uuid, false, nowSeconds() - 1)
            // the car is the owner's again when another test of this class sold it
            state.users.values.firstOrNull { it.phone == "+8613800000001" }?.let { state.vehicles.getValue(vin).owner = it.uuid }
        }

        phone.signIn("13800000001", consent = false)
        val owner = state.users.values.single { it.phone == "+8613800000001" }
        run("menu Vehicle transfer", "wait 3", "tap transferButton", "wait 2", scan, "wait 3")
        assertEquals(SellActivity::class.java, phone.top().javaClass)
        assertTrue(phone.screen(), phone.screen().contains("code has expired"))

        synchronized(state) {
            // The code is made valid for ten more minutes. An open transfer of the same VIN now
            // makes the second scan fail as already being transferred.
            state.transferCodes[code] = TransferCode(buyer.uuid, false, nowSeconds() + 600)
            state.transfers["earlier"] = Transfer("earlier", vin, buyer.uuid, owner.uuid, false, false)
        }
        run("back", "back", "tap transferButton", "wait 2", scan, "wait 3")
        assertEquals(SellActivity::class.java, phone.top().javaClass)
        assertTrue(phone.screen(), phone.screen().contains("already being transferred"))

        // With that transfer gone, the third scan must go through.
        synchronized(state) { state.transfers.remove("earlier") }
        run("back", "back", "tap transferButton", "wait 2", scan, "wait 3")
        assertEquals(SellConfirmationActivity::class.java, phone.top().javaClass)
        // The successful scan opened exactly one transfer, for this VIN.
        assertEquals(vin, state.transfers.values.single().vin)
        run("tap Cancel", "wait 3")
        assertEquals(TransferMenuActivity::class.java, phone.top().javaClass)
        // Cancel must delete the transfer and leave the car with its owner.
        assertTrue(state.transfers.isEmpty())
        assertEquals(owner.uuid, state.vehicles.getValue(vin).owner)
    }
}
