package com.solraria.kaas.fcs.app.core.worker

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class WorkersJobTest {

    private val phone = AppHost()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private fun states(kind: String) = WorkManager.getInstance(app).getWorkInfosByTag("${kind}_WORK_TAG").get().map { it.state }

    @Test
    fun theRepositoriesQueueTheirWorkAndItRuns() {
        phone.startApp()
        listOf("tap check_agree", "tap ok_button", "type phoneEditText 13800000001", "type passwordEditText Kaas2024!",
            "tap checkAgree", "tap loginButton", "wait 6").forEach { phone.command(it) }
        // The vehicles screen queues the vehicles download and a history sync; the history tab a history download.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), states("VEHICLES_DOWNLOAD"))
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), states("HISTORY_SYNC"))
        listOf("tap secondButton", "wait 2").forEach { phone.command(it) }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), states("HISTORY_DOWNLOAD"))
    }
}
