/*
 * Checks that a sharing created through the repository is returned by the backend, listed for its
 * vehicle, stored locally, and still listed after the REST URL is pointed at an unreachable
 * address. DataLayer's companion helpers start the backend and build the ID tokens. The value
 * signIn returns for the driver becomes the sharing's second argument. The owner signs in after
 * that, and every repository call follows. The backend is stopped in the finally block, so it
 * stops even when an assertion fails.
 */
package com.solraria.kaas.fcs.app.services.repositories

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.solraria.kaas.fcs.app.models.Permissions
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.SharingDetail
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.awaitDatabase
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.deadUrl
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.idToken
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.startBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharingDataRepositoryTest {

    @Test
    fun sharingsGoFromTheBackendToRoomAndAreReadLocallyOffline() {
        val backend = startBackend()
        try {
            val layer = DataLayer(ApplicationProvider.getApplicationContext(), backend.url)
            val driver = layer.signIn(idToken("driver", "+8613800000002"))
            layer.signIn(idToken("owner", OWNER_PHONE))
            val repository = layer.sharingRepository
            // Truncates the current time to whole seconds, e.g. 1234567 ms becomes 1234000. The
            // start, and the end 3,600,000 ms (one hour) later, then carry no sub-second part when
            // compared after the round trip.
            val start = System.currentTimeMillis() / 1000 * 1000
            val sharing = Sharing(OWNED_VIN, driver, SharingDetail(SharingDetail.SharingType.TEMPORARY, true,
                Permissions(true, true, false, true, false), false, start, start + 3_600_000))
            // endUserShareVehicle answers with the sharing as created, which must equal the one
            // sent.
            assertEquals(sharing, repository.endUserShareVehicle(sharing).get())
            assertEquals(listOf(sharing), repository.endUserGetSharingsForVehicle(OWNED_VIN).get())
            // Waits for the database writes that follow the fetch, so the local read below finds
            // the sharing.
            awaitDatabase()
            assertEquals(listOf(sharing), repository.endUserGetSharings(OWNED_VIN, driver).get())
            // From here every REST call fails, so the next read can only be answered from local
            // storage.
            layer.restApi.setUrl(deadUrl())
            assertEquals(listOf(sharing), repository.endUserGetSharingsForVehicle(OWNED_VIN).get())
        } finally {
            backend.stop()
        }
    }
}
