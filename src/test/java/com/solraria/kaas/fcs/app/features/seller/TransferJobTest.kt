package com.solraria.kaas.fcs.app.features.seller

import com.solraria.kaas.stubs.host.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppHost.Runner::class)
@Config(qualifiers = AppHost.PHONE)
class TransferJobTest {
    private val phone = AppHost()

    private fun run(vararg cmds: String) = cmds.forEach { phone.command(it) }
    private fun show(tag: String) = println("#### $tag\n" + phone.screen())
    private fun signIn(user: String) = run("type phoneEditText $user", "type passwordEditText Kaas2024!", "tap checkAgree", "tap loginButton", "wait 5")

    private fun qr(text: String): java.io.File {
        val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300)
        val img = java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 300) img.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        return java.io.File.createTempFile("qr", ".png").also { javax.imageio.ImageIO.write(img, "png", it) }
    }

    @Test
    fun anOwnerSellsHisCarToABuyer() {
        phone.startApp()
        run("tap check_agree", "tap ok_button")
        signIn("13800000002")
        run("menu Receive a vehicle", "wait 2")
        show("claim")
        val code = AppHost.backend.state.transferCodes.keys.first()
        println("CODE $code")
        run("back", "menu Sign out", "wait 3")
        show("signed out")
        signIn("13800000001")
        run("menu Vehicle transfer", "wait 3")
        show("transfer menu")
        run("tap transferButton", "wait 2")
        show("sell")
        run("camera " + qr(code).path, "wait 3")
        show("sell confirmation")
        run("tap transferButton", "wait 3")
        show("sell end")
        run("tap returnButton", "wait 2", "menu Sign out", "wait 3")
        signIn("13800000002")
        run("menu Receive a vehicle", "wait 2", "tap Next", "wait 3")
        show("claim confirmation")
        run("type vehicleNameEditText My S5", "type vehicleLicencePlateEditText B54321", "tap transferButton", "wait 3")
        show("claim end")
        println("OWNER " + AppHost.backend.state.vehicles["LSR5S5A20R0000001"]?.owner + " users " + AppHost.backend.state.users.values.map { it.phone + " " + it.uuid })
    }
}
