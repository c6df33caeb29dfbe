/*
 * Declares vehicle operations in two parallel sets, one for end users and one for sales, covering
 * vehicle lookups, image lookups, settings updates and the ownership-transfer steps of initialize,
 * confirm, cancel and list. Most calls are one-shot RxJava Singles. Several reads take a nullable
 * density value that is passed through with the request.
 */
package com.solraria.kaas.fcs.app.services.repositories

import com.solraria.kaas.fcs.app.models.InitTransferToken
import com.solraria.kaas.fcs.app.models.TransferOwnership
import com.solraria.kaas.fcs.app.models.TransferToken
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.models.VehicleSettings

import io.reactivex.Flowable
import io.reactivex.Single

interface VehicleRepository {
    /**
     * This is the only method returning a Flowable, so a subscriber can get several vehicle lists
     * over time instead of one result.
     */
    fun endUserGetVehicles(density: Float?): Flowable<List<Vehicle>>

    fun endUserGetVehicle(vin: String, density: Float?): Single<Vehicle>

    fun endUserGetLocalVehicles(): Single<List<Vehicle>>

    fun endUserGetLocalVehicle(vin: String): Single<Vehicle>

    fun downloadVehicles(density: Float?): Single<Boolean>

    fun deleteAll(): Single<Boolean>

    fun endUserUpdateVehicleSettings(vin: String, vehicleSettings: VehicleSettings): Single<VehicleSettings>

    /**
     * The default of null for density lets callers omit it, and the result is a map from String to
     * String.
     */
    fun endUserGetVehicleImages(vin: String, colors: List<String>, density: Float? = null): Single<Map<String, String>>;

    fun salesGetVehicles(density: Float?): Single<List<Vehicle>>

    fun salesGetVehicle(vin: String, density: Float?): Single<Vehicle>

    /**
     * The sales and end-user transfer methods mirror each other, but only the end-user confirm
     * step also takes settings.
     */
    fun salesInitializeTransferOwnership(initTransferToken: InitTransferToken): Single<TransferOwnership>

    fun salesConfirmTransferOwnerships(id: String, transferToken: TransferToken): Single<TransferOwnership>

    fun salesCancelTransferOwnerships(id: String): Single<Boolean>

    fun salesGetTransferOwnershipsTransferToken(density: Float?): Single<List<TransferOwnership>>

    fun salesGetTransferTemporaryCode(idToken: String): Single<String>

    fun endUserInitializeTransferOwnership(initTransferToken: InitTransferToken): Single<TransferOwnership>

    /**
     * vehicleSettings is nullable, so callers can confirm a transfer without sending settings.
     */
    fun endUserConfirmTransferOwnerships(id: String, transferToken: TransferToken, vehicleSettings: VehicleSettings?): Single<TransferOwnership>

    fun endUserCancelTransferOwnerships(id: String): Single<Boolean>

    fun endUserGetTransferOwnershipsTransferToken(density: Float?): Single<List<TransferOwnership>>

    fun endUserGetTransferTemporaryCode(idToken: String): Single<String>




}
