/*
 * Defines the vehicle contract that both the cloud and the local stores implement. Persistence
 * methods (save, replace, delete) return Completables. Reads, ownership transfers, settings and
 * images, split into end-user and sales variants, return Singles. endUserGetVehicles instead
 * returns a Flowable, so it may emit more than once. LocalVehicleDataStore implements only the
 * persistence methods and the two end-user vehicle reads.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.models.InitTransferToken
import com.solraria.kaas.fcs.app.models.TransferOwnership
import com.solraria.kaas.fcs.app.models.TransferToken
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.models.VehicleSettings
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface VehicleDataStore {

    fun saveVehicles(vehicles: List<Vehicle>): Completable

    fun saveVehicle(vehicle: Vehicle): Completable

    /**
     * Unlike saveVehicle, the local implementation first deletes any stored vehicle with the same
     * VIN and then inserts.
     */
    fun saveOrReplaceVehicle(vehicle: Vehicle): Completable

    /**
     * In the local store this runs a single DAO replaceAll call instead of separate delete and
     * insert steps.
     */
    fun replaceAllVehicles(vehicles: List<Vehicle>): Completable

    /**
     * Kotlin lets overrides inherit these null defaults but not redeclare them, so callers may
     * leave out density on any implementation.
     */
    fun endUserGetVehicles(density: Float? = null): Flowable<List<Vehicle>>

    fun endUserGetVehicle(vin: String, density: Float? = null): Single<Vehicle>

    fun deleteAll(): Completable

    fun endUserGetTransferTemporaryCode(idToken: String): Single<String>

    fun endUserInitializeTransferOwnership(
        initTransferToken: InitTransferToken
    ): Single<TransferOwnership>

    fun endUserGetTransferOwnershipsTransferToken(
        density: Float? = null
    ): Single<List<TransferOwnership>>

    /**
     * The end-user confirmation takes optional VehicleSettings, while
     * salesConfirmTransferOwnerships below has no settings parameter.
     */
    fun endUserConfirmTransferOwnerships(
        id: String,
        transferToken: TransferToken,
        vehicleSettings: VehicleSettings?
    ): Single<TransferOwnership>

    /**
     * Cancelling exists in both a sales and an end-user variant, and each reports its outcome as a
     * Boolean.
     */
    fun salesCancelTransferOwnerships(id: String): Single<Boolean>

    fun endUserCancelTransferOwnerships(id: String): Single<Boolean>

    fun salesGetVehicle(vin: String, density: Float? = null): Single<Vehicle>

    fun salesGetVehicles(density: Float? = null): Single<List<Vehicle>>

    fun salesGetTransferTemporaryCode(idToken: String): Single<String>

    fun salesInitializeTransferOwnership(
        initTransferToken: InitTransferToken
    ): Single<TransferOwnership>

    fun salesGetTransferOwnershipsTransferToken(
        density: Float? = null
    ): Single<List<TransferOwnership>>

    fun salesConfirmTransferOwnerships(
        id: String,
        transferToken: TransferToken
    ): Single<TransferOwnership>

    fun endUserUpdateVehicleSettings(
        vin: String,
        vehicleSettings: VehicleSettings
    ): Single<VehicleSettings>

    /**
     * Several colors can be requested in one call, and the result comes back as a single
     * string-to-string map.
     */
    fun endUserGetVehicleImages(
        vin: String,
        colors: List<String>,
        density: Float? = null
    ): Single<Map<String, String>>
}
