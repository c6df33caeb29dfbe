/*
 * Calls the REST API against two local backends and an unreachable URL. One backend is seeded with
 * a sharing limit of 0 and the other with a minimum app version of 1000. The test checks that each
 * backend refusal or connection failure reaches the caller as its own exception type.
 */
package com.solraria.kaas.fcs.app.services.repositories

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.solraria.kaas.fcs.app.models.InitTransferToken
import com.solraria.kaas.fcs.app.models.Permissions
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.SharingDetail
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.deadUrl
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.idToken
import com.solraria.kaas.fcs.app.services.repositories.DataLayer.Companion.startBackend
import com.solraria.kaas.fcs.app.services.repositories.exception.AlreadyInTransferException
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.HttpApiUnauthorizedException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.fcs.app.services.repositories.exception.SalesAccessRevokedException
import com.solraria.kaas.fcs.app.services.repositories.exception.TooManySharingsException
import com.solraria.kaas.fcs.app.services.repositories.exception.TransferCodeExpiredException
import com.solraria.kaas.fcs.app.services.repositories.exception.UserNotRegisteredException
import com.solraria.kaas.fcs.app.services.repositories.exception.VehicleAlreadySharedException
import io.reactivex.Single
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestApiImplTest {

    /**
     * get() rethrows the call's error. On a mismatch, the assertion reports the expected name and
     * the actual error, which is null when the call succeeded.
     */
    private inline fun <reified E : Throwable> assertFailsWith(call: Single<*>) {
        val error = runCatching { call.get() }.exceptionOrNull()
        assertTrue("${E::class.simpleName} expected, got $error", error is E)
    }

    @Test
    fun errorsMapToTheAppExceptions() {
        val backend = startBackend { it.addProperty("maxSharingsPerVehicle", 0) }
        val oldBackend = startBackend { it.addProperty("minimumAppVersion", 1000) }
        try {
            val layer = DataLayer(ApplicationProvider.getApplicationContext(), backend.url)
            val api = layer.restApi
            // There is no session and no id token yet, so the call must be refused as
            // unauthorized.
            assertFailsWith<HttpApiUnauthorizedException>(api.endUserGetVehicles())
            val buyerToken = idToken("buyer", "+8613800000003")
            val driver = layer.signIn(idToken("driver", "+8613800000002"))
            // The driver has no sales role, so sales calls must fail as revoked.
            assertFailsWith<SalesAccessRevokedException>(api.salesGetVehicles())
            layer.signIn(buyerToken)
            // Two codes are taken for the same buyer: the first starts a transfer below, and the
            // second then meets a car already in transfer.
            val firstCode = api.endUserGetTransferTemporaryCode(buyerToken).get()
            val secondCode = api.endUserGetTransferTemporaryCode(buyerToken).get()
            val ownerToken = idToken("owner", OWNER_PHONE)
            val owner = layer.signIn(ownerToken)
            fun share(uuid: String) = api.endUserShareVehicle(Sharing(OWNED_VIN, uuid,
                SharingDetail(SharingDetail.SharingType.PERMANENT, false, Permissions(true, true, false, false, false))))
            // With the limit at 0, sharing with the registered driver must fail as too many.
            // Sharing with the owner and with an unregistered uuid must each fail with its own
            // exception.
            assertFailsWith<TooManySharingsException>(share(driver))
            assertFailsWith<VehicleAlreadySharedException>(share(owner))
            assertFailsWith<UserNotRegisteredException>(share("nobody"))
            // A code the backend never issued is expected to be reported as expired.
            assertFailsWith<TransferCodeExpiredException>(api.endUserInitializeTransferOwnership(InitTransferToken("NOCODE", ownerToken, OWNED_VIN)))
            api.endUserInitializeTransferOwnership(InitTransferToken(firstCode, ownerToken, OWNED_VIN)).get()
            assertFailsWith<AlreadyInTransferException>(api.endUserInitializeTransferOwnership(InitTransferToken(secondCode, ownerToken, OWNED_VIN)))
            // The same API is repointed at the backend that requires a newer app version.
            api.setUrl(oldBackend.url)
            assertFailsWith<DeprecatedAppVersionException>(api.endUserGetVehicles())
            // Nothing listens at this URL, so the connection itself fails.
            api.setUrl(deadUrl())
            assertFailsWith<NetworkConnectionException>(api.endUserGetVehicles())
        } finally {
            backend.stop()
            oldBackend.stop()
        }
    }
}
