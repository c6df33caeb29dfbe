/*
 * Signs a buyer in through the login screen and opens the menu entry for receiving a vehicle. The
 * test then checks that ClaimOwnershipActivity shows the backend's only transfer code as a QR
 * code. To do so, it saves the image view to a PNG and decodes it with ZXing.
 */
package com.solraria.kaas.fcs.app.features.buyer

import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppHost.Runner::class)
@Config(qualifiers = AppHost.PHONE)
class ClaimOwnershipJobTest {

    private val phone = AppHost()

    @Test
    fun aBuyerShowsTheTransferCodeAsAQrCode() {
        phone.startApp()
        listOf("tap check_agree", "tap ok_button", "type phoneEditText 13800000002", "type passwordEditText Kaas2024!",
            "tap checkAgree", "tap loginButton", "wait 5", "menu Receive a vehicle", "wait 2").forEach { phone.command(it) }

        assertEquals(ClaimOwnershipActivity::class.java, phone.top().javaClass)
        val buyer = AppHost.backend.state.users.values.single { it.phone == "+8613800000002" }
        // single() throws unless exactly one transfer code exists, and that code must name this
        // buyer.
        assertEquals(buyer.uuid, AppHost.backend.state.transferCodes.values.single().buyer)
        val photo = java.io.File.createTempFile("buyer-qr", ".png")
        phone.command("photo qrCodeImageView " + photo.path)
        val image = javax.imageio.ImageIO.read(photo)
        // getRGB with scan size width gives one ARGB int per pixel, row after row, which is the
        // layout RGBLuminanceSource reads.
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        // HybridBinarizer turns the luminance into black and white; decode throws if no code is
        // found in the image.
        val seen = com.google.zxing.MultiFormatReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(
            com.google.zxing.RGBLuminanceSource(image.width, image.height, pixels))))
        assertEquals(AppHost.backend.state.transferCodes.keys.single(), seen.text)
    }
}
