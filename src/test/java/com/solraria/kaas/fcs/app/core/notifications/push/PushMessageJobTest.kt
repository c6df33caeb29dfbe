/*
 * Follows push messages through FcsFirebaseMessagingService under AppHost. A new-sharing event
 * posts a notification and queues a vehicles download, after which the car shows on screen;
 * tapping the notification opens RemoteActivity. Other event types are notified without a
 * download, and a message with data keys only shows nothing. After the backend drops the sharing,
 * a revoke event queues a download that removes the car. Each step checks only the downloads it
 * queued, by comparing work ids with those already seen.
 */
package com.solraria.kaas.fcs.app.core.notifications.push

import android.app.Application
import android.app.NotificationManager
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.stubs.backend.Sharing
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppHost.Runner::class)
class PushMessageJobTest {

    private val phone = AppHost()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * get() blocks until WorkManager returns the work infos for the tag.
     */
    private val downloads get() = WorkManager.getInstance(app).getWorkInfosByTag("VEHICLES_DOWNLOAD_WORK_TAG").get()

    @Test
    fun aNewSharingIsNotifiedAndDownloadedThenARevokeRemovesIt() {
        phone.startApp()
        phone.signIn("13800000002")
        assertFalse(phone.screen().contains("Family car"))
        val user = AppHost.backend.state.findUser(null, "+8613800000002")!!
        AppHost.backend.state.sharings += Sharing("LSR5S5A20R0000001", user.uuid, JsonParser.parseString("""{"type":"PERMANENT",
            "locationEnabled":false,"permissions":{"lock":true,"enableStart":true,"remoteStart":false,"trunkRelease":true,
            "hatchRelease":false},"notify":true}""").asJsonObject)
        var seen = downloads.map { it.id }
        // Returns the work whose id was not seen yet and then marks all current ids as seen, so
        // each call reports only work added since the previous call.
        fun newDownloads() = downloads.filter { it.id !in seen }.also { seen = downloads.map { it.id } }

        listOf("push NewSharingEvent LSR5S5A20R0000001", "wait 3").forEach { phone.command(it) }
        assertTrue(phone.screen(), phone.screen().contains("notification: NewSharingEvent | NewSharingEvent LSR5S5A20R0000001"))
        // Exactly one new download, and it succeeded.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), newDownloads().map { it.state })
        assertTrue(phone.screen(), phone.screen().contains("vehicleTextView MaterialTextView \"Family car\""))
        // Index 0 is the first notification, the one for the new sharing.
        listOf("notification 0", "wait 2").forEach { phone.command(it) }
        assertEquals(RemoteActivity::class.java, phone.top().javaClass)
        assertTrue(phone.screen(), phone.screen().contains("vehicleTextView MaterialTextView \"Family car\""))

        // Other event types are notified without a download; data-only messages are not shown at all.
        listOf("push BasicEvent LSR5S5A20R0000001", "wait 2").forEach { phone.command(it) }
        // Two notifications: the new-sharing one and this basic event's.
        assertEquals(2, notifications.size)
        assertEquals(0, newDownloads().size)
        val service = Robolectric.buildService(FcsFirebaseMessagingService::class.java).create().get()
        // A RemoteMessage built from a Bundle holds only data keys, with no notification part; it
        // goes straight to a service instance built by Robolectric.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("eventType", "NewSharingEvent"); putString("vin", "X") }))
        phone.command("wait 1")
        assertEquals(2, notifications.size)

        // The owner revokes the sharing: the download removes the car from her screen.
        AppHost.backend.state.sharings.removeIf { it.user == user.uuid }
        listOf("push RevokeSharingEvent LSR5S5A20R0000001", "wait 3").forEach { phone.command(it) }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), newDownloads().map { it.state })
        assertFalse(phone.screen(), phone.screen().contains("Family car"))
    }
}
