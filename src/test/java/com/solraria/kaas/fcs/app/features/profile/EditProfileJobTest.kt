/*
 * Saves new names, checking them in the drawer, in the backend and when the profile is reopened.
 * It then picks a generated picture, crops it and saves it, and reads the uploaded image back from
 * the backend to check its size.
 */
package com.solraria.kaas.fcs.app.features.profile

import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(AppHost.Runner::class)
class EditProfileJobTest {

    private val phone = AppHost()

    @Test
    fun theNamesAndThePictureAreSavedToTheProfile() {
        phone.startApp()
        phone.signIn("13800000002")
        listOf("menu Edit profile", "type givenNameEditText Li", "type familyNameEditText Na", "tap Save", "wait 1")
            .forEach { phone.command(it) }
        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
        // The drawer joins family name then given name, with no space.
        assertTrue(phone.screen(), phone.screen().contains("userDrawerTextView MaterialTextView \"NaLi\""))
        assertEquals("Li", AppHost.backend.state.users.values.single { it.phone.endsWith("13800000002") }.givenName)

        phone.command("menu Edit profile")
        assertTrue(phone.screen(), phone.screen().contains("givenNameEditText TextInputEditText \"Li\""))
        assertTrue(phone.screen(), phone.screen().contains("familyNameEditText TextInputEditText \"Na\""))

        // A throwaway PNG, deleted when the JVM exits.
        val photo = File.createTempFile("photo", ".png").apply { deleteOnExit() }
        // A 400 by 300 blank RGB image, so the upload must be resized from a non-square source.
        ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo)
        // The image command offers this file to the picker before the change-picture tap; two
        // Saves follow, one for the crop and one for the profile.
        listOf("image $photo", "tap changePictureButton", "touch imageView", "touch imageView", "tap Save", "tap Save", "wait 3")
            .forEach { phone.command(it) }
        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
        val uploaded = ImageIO.read(AppHost.backend.state.users.values.single { it.phone.endsWith("13800000002") }.picture!!.inputStream())
        // The uploaded picture is 250 by 250 whatever the source size.
        assertEquals(250, uploaded.width)
        assertEquals(250, uploaded.height)
    }
}
