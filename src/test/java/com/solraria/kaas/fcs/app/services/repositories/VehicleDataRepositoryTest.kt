/*
 * Checks that downloading vehicles for the signed-in owner stores them locally with the ownership
 * flag, name and keyfob options the backend supplies. It then checks that one vehicle is read back
 * from local storage once the REST URL points at an unreachable address. The backend stops in the
 * finally block whatever the outcome.
 */
package com.solraria.kaas.fcs.app.services.repositories

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.solraria.kaas.fcs.app.models.Keyfob
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.deadUrl
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.idToken
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.startBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleDataRepositoryTest {

    @Test
    fun vehiclesGoFromTheBackendToRoomAndAreReadLocallyOffline() {
        val backend = startBackend()
        try {
            val layer = DataLayer(ApplicationProvider.getApplicationContext(), backend.url)
            layer.signIn(idToken("owner", OWNER_PHONE))
            val repository = layer.vehicleRepository
            // downloadVehicles answers true when the download went through; the test goes on only
            // in that case.
            assertTrue(repository.downloadVehicles(2f).get())
            val local = repository.endUserGetLocalVehicles().get()
            assertEquals(listOf(OWNED_VIN), local.map { it.vin })
            assertEquals(true, local[0].owned)
            assertEquals("Family car", local[0].name)
            assertEquals(Keyfob(remoteStart = true, trunkRelease = true, panic = true), local[0].keyfob)
            layer.restApi.setUrl(deadUrl())
            // With the REST API unreachable, endUserGetVehicle must answer with the stored row,
            // equal field by field to the one listed above.
            assertEquals(local[0], repository.endUserGetVehicle(OWNED_VIN, 2f).get())
        } finally {
            backend.stop()
        }
    }
}
