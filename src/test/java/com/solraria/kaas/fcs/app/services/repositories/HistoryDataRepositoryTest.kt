/*
 * Saves a history entry marked for sync through the real repository and syncs it to a local
 * backend. It then checks that the local copy loses its sync flag and that the backend returns the
 * same entry.
 */
package com.solraria.kaas.fcs.app.services.repositories

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.History
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.awaitDatabase
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.idToken
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.startBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryDataRepositoryTest {

    @Test
    fun savedHistoryIsSyncedToTheBackendAndItsFlagCleared() {
        val backend = startBackend()
        try {
            val layer = DataLayer(ApplicationProvider.getApplicationContext(), backend.url)
            val owner = layer.signIn(idToken("owner", OWNER_PHONE))
            // Milliseconds are cut to a whole second, so 1,234,567 becomes 1,234,000; the last
            // assertion compares the backend's copy with this value exactly.
            val date = System.currentTimeMillis() / 1000 * 1000
            val history = History(History.CommandType.LOCK.command, date, OWNED_VIN, owner, "Test", "owner", null, toSync = true)
            assertTrue(layer.historyRepository.saveHistory(history).get())
            assertEquals(listOf(history), layer.localHistory.getHistoryToSync().get())
            assertTrue(layer.historyRepository.syncHistory().get())
            // Lets any write the sync queued on the database scheduler finish before the local
            // store is read again.
            awaitDatabase()
            assertTrue(layer.localHistory.getHistoryToSync().get().isEmpty())
            // getHistory is a stream; blockingFirst takes its first emission, subscribed on the
            // repository scheduler.
            val stored = layer.localHistory.getHistory(OWNED_VIN).subscribeOn(FcsSchedulers.repositoryScheduler).blockingFirst()
            assertFalse(stored.single().toSync)
            // The backend must hold the entry with its sync flag cleared and every other field
            // unchanged.
            assertEquals(listOf(history.copy(toSync = false)), layer.restApi.getHistory(OWNED_VIN).get())
        } finally {
            backend.stop()
        }
    }
}
