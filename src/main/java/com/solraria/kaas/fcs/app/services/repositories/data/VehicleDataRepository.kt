/*
 * Serves vehicle and ownership-transfer requests by combining a REST-backed cloud store with a
 * local store, so callers work with one source. Sales calls, transfer calls, settings updates and
 * image lookups go straight to the cloud store and keep no local copy. For end-user vehicle lists
 * the local store is the read side: endUserGetVehicles streams the stored list and schedules a
 * background job through the injected WorkManager on each subscription, while downloadVehicles
 * fetches the cloud list and replaces the local set. A single vehicle is fetched from the cloud,
 * saved locally on success, and read from the local store when there is no network connection.
 */
package com.solraria.kaas.fcs.app.services.repositories.data

import androidx.work.WorkManager

import com.solraria.kaas.fcs.app.core.worker.WorkerManager
import com.solraria.kaas.fcs.app.models.InitTransferToken
import com.solraria.kaas.fcs.app.models.TransferOwnership
import com.solraria.kaas.fcs.app.models.TransferToken
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.models.VehicleSettings
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudVehicleDataStore
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalVehicleDataStore
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.fcs.app.utils.extensions.toSingle

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Handles [Vehicle] related requests/data retrieval.
 * Caching is transparent for API consumer.
 *
 * @see VehicleRepository
 */
@Singleton
class VehicleDataRepository @Inject constructor(
    private val cloudVehicleDataStore: CloudVehicleDataStore,
    private val localVehicleDataStore: LocalVehicleDataStore,
    private val workManager: WorkManager
) : VehicleRepository {

    // Sales methods
    override fun salesGetVehicle(vin: String, density: Float?): Single<Vehicle> = cloudVehicleDataStore.salesGetVehicle(vin, density)

    /**
     * Sales lookups are not cached, so no local copy is read or written and every call reaches the
     * cloud store.
     */
    override fun salesGetVehicles(density: Float?): Single<List<Vehicle>> = cloudVehicleDataStore.salesGetVehicles(density)

    override fun salesGetTransferTemporaryCode(idToken: String): Single<String> = cloudVehicleDataStore.salesGetTransferTemporaryCode(idToken)

    override fun salesInitializeTransferOwnership(initTransferToken: InitTransferToken): Single<TransferOwnership> = cloudVehicleDataStore.salesInitializeTransferOwnership(initTransferToken)

    override fun salesGetTransferOwnershipsTransferToken(density: Float?): Single<List<TransferOwnership>> = cloudVehicleDataStore.salesGetTransferOwnershipsTransferToken(density)

    override fun salesConfirmTransferOwnerships(id: String, transferToken: TransferToken): Single<TransferOwnership> = cloudVehicleDataStore.salesConfirmTransferOwnerships(id, transferToken)

    // End User methods
    override fun endUserGetVehicle(vin: String, density: Float?): Single<Vehicle> {
        // The cloud result is saved in a separate subscription that is not awaited, so the vehicle
        // reaches the caller without waiting for the local write to finish. The error handler is
        // attached after doOnSuccess, so it also receives any exception thrown inside that
        // callback.
        return cloudVehicleDataStore.endUserGetVehicle(vin, density)
            .doOnSuccess { vehicle ->
                localVehicleDataStore.saveOrReplaceVehicle(vehicle)
                    .subscribe()
            }.onErrorResumeNext(handleUserGetVehicleError(vin))
    }

    // Falls back to the locally stored vehicle when there is no network connection
    private fun handleUserGetVehicleError(vin: String): Function<Throwable, Single<out Vehicle>> {
        // Only a NetworkConnectionException is replaced by the stored vehicle for the same vin,
        // and any other error is passed on unchanged. In the fallback case, the local store's
        // Single for that vin becomes the result, including any error it signals.
        return Function { throwable ->
            when (throwable) {
                is NetworkConnectionException -> {
                    localVehicleDataStore.endUserGetVehicle(vin)
                }
                else -> Single.error(throwable)
            }
        }
    }

    /**
     * The list comes from the local store, so it holds only what has been saved so far. Each new
     * subscription also submits a vehicles download job with the same density, so subscribing
     * twice submits it twice.
     */
    override fun endUserGetVehicles(density: Float?): Flowable<List<Vehicle>> {
        return localVehicleDataStore.endUserGetVehicles(density)
            .doOnSubscribe {
                WorkerManager.submitVehiclesDownloadJob(workManager, density)
            }
    }

    /**
     * Takes only the first list emitted by the cloud stream, and an empty stream fails with
     * NoSuchElementException. The local set is replaced only after that list arrives, so a failed
     * fetch leaves the stored vehicles as they were.
     */
    override fun downloadVehicles(density: Float?): Single<Boolean> {
        return cloudVehicleDataStore.endUserGetVehicles(density)
            .firstOrError()
            .flatMapCompletable {
                localVehicleDataStore.replaceAllVehicles(it)
            }.toSingle()
    }

    /**
     * Transfer-ownership and settings calls go to the cloud only, so a confirmed transfer or
     * changed settings do not update the stored vehicle here.
     */
    override fun endUserGetTransferTemporaryCode(idToken: String): Single<String> = cloudVehicleDataStore.endUserGetTransferTemporaryCode(idToken)

    override fun endUserInitializeTransferOwnership(initTransferToken: InitTransferToken): Single<TransferOwnership> = cloudVehicleDataStore.endUserInitializeTransferOwnership(initTransferToken)

    override fun endUserGetTransferOwnershipsTransferToken(density: Float?): Single<List<TransferOwnership>> = cloudVehicleDataStore.endUserGetTransferOwnershipsTransferToken(density)

    override fun endUserConfirmTransferOwnerships(id: String, transferToken: TransferToken, vehicleSettings: VehicleSettings?): Single<TransferOwnership> = cloudVehicleDataStore.endUserConfirmTransferOwnerships(id, transferToken, vehicleSettings)

    override fun salesCancelTransferOwnerships(id: String): Single<Boolean> = cloudVehicleDataStore.salesCancelTransferOwnerships(id)

    override fun endUserCancelTransferOwnerships(id: String): Single<Boolean> = cloudVehicleDataStore.endUserCancelTransferOwnerships(id)

    /**
     * Clears only the local vehicle data; nothing is removed on the server.
     */
    override fun deleteAll(): Single<Boolean> = localVehicleDataStore.deleteAll().toSingle()

    override fun endUserUpdateVehicleSettings(vin: String, vehicleSettings: VehicleSettings): Single<VehicleSettings> = cloudVehicleDataStore.endUserUpdateVehicleSettings(vin, vehicleSettings)

    override fun endUserGetVehicleImages(vin: String, colors: List<String>, density: Float?): Single<Map<String, String>> = cloudVehicleDataStore.endUserGetVehicleImages(vin, colors, density)

    /**
     * Reads the saved vehicle without touching the network, unlike endUserGetVehicle, which tries
     * the cloud first.
     */
    override fun endUserGetLocalVehicle(vin: String): Single<Vehicle> {
        return localVehicleDataStore.endUserGetVehicle(vin)
    }

    /**
     * The local stream is cut to its first emission. This gives a one-time snapshot of the stored
     * list instead of ongoing updates.
     */
    override fun endUserGetLocalVehicles(): Single<List<Vehicle>> {
        return localVehicleDataStore.endUserGetVehicles()
            .firstOrError()
    }
}
