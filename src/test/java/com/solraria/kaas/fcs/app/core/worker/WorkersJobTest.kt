/*
 * Signs in under AppHost and checks, through WorkManager tags, that the vehicles download and the
 * history sync each ran once and succeeded. It then checks that opening the history tab queues a
 * history download that also succeeds.
 */
package com.solraria.kaas.fcs.app.core.worker

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class WorkersJobTest {

    private val phone = AppHost()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The tag is the kind plus "_WORK_TAG", so "HISTORY_SYNC" reads "HISTORY_SYNC_WORK_TAG". get()
     * blocks until the infos are available.
     */
    private fun states(kind: String) = WorkManager.getInstance(app).getWorkInfosByTag("${kind}_WORK_TAG").get().map { it.state }

    @Test
    fun theRepositoriesQueueTheirWorkAndItRuns() {
        phone.startApp()
        phone.signIn("13800000001")
        // The vehicles screen queues the vehicles download and a history sync; the history tab a history download.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), states("VEHICLES_DOWNLOAD"))
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), states("HISTORY_SYNC"))
        listOf("tap secondButton", "wait 2").forEach { phone.command(it) }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), states("HISTORY_DOWNLOAD"))
    }
}
