/*
 * Adapts the REST client to the vehicle data-store contract. Each read, transfer, cancel, settings
 * and image method passes its arguments unchanged to the RestApi method of the same name and
 * returns that call's reactive type without caching or choosing a scheduler. The nullable density
 * value is forwarded as given. The five local-storage write methods are not served by this store.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.models.InitTransferToken
import com.solraria.kaas.fcs.app.models.TransferOwnership
import com.solraria.kaas.fcs.app.models.TransferToken
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.models.VehicleSettings
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class CloudVehicleDataStore(private val restApi: RestApi) : VehicleDataStore {

    /**
     * Returns the RestApi Single as is, so any request error arrives through onError for the
     * subscriber to handle.
     */
    override fun salesGetVehicle(vin: String, density: Float?): Single<Vehicle> =
        restApi.salesGetVehicle(vin, density)

    override fun salesGetVehicles(density: Float?): Single<List<Vehicle>> =
        restApi.salesGetVehicles(density)

    override fun salesGetTransferTemporaryCode(idToken: String): Single<String> =
        restApi.salesGetTransferTemporaryCode(idToken)

    override fun salesInitializeTransferOwnership(initTransferToken: InitTransferToken): Single<TransferOwnership> =
        restApi.salesInitializeTransferOwnership(initTransferToken)

    override fun salesGetTransferOwnershipsTransferToken(density: Float?): Single<List<TransferOwnership>> =
        restApi.salesGetTransferOwnershipsTransferToken(density)

    override fun salesConfirmTransferOwnerships(id: String, transferToken: TransferToken): Single<TransferOwnership> =
        restApi.salesConfirmTransferOwnerships(id, transferToken)

    override fun endUserGetVehicle(vin: String, density: Float?): Single<Vehicle> =
        restApi.endUserGetVehicle(vin, density)

    /**
     * The REST call yields a Single. toFlowable lets it meet the Flowable signature, emitting one
     * list and then completing rather than streaming later changes.
     */
    override fun endUserGetVehicles(density: Float?): Flowable<List<Vehicle>> =
        restApi.endUserGetVehicles(density).toFlowable()

    override fun endUserGetTransferTemporaryCode(idToken: String): Single<String> =
        restApi.endUserGetTransferTemporaryCode(idToken)

    override fun endUserInitializeTransferOwnership(initTransferToken: InitTransferToken): Single<TransferOwnership> =
        restApi.endUserInitializeTransferOwnership(initTransferToken)

    override fun endUserGetTransferOwnershipsTransferToken(density: Float?): Single<List<TransferOwnership>> =
        restApi.endUserGetTransferOwnershipsTransferToken(density)

    /**
     * vehicleSettings may be null and is forwarded unchanged with the confirmation.
     */
    override fun endUserConfirmTransferOwnerships(id: String, transferToken: TransferToken, vehicleSettings: VehicleSettings?): Single<TransferOwnership> =
        restApi.endUserConfirmTransferOwnerships(id, transferToken, vehicleSettings)

    override fun salesCancelTransferOwnerships(id: String): Single<Boolean> =
        restApi.salesCancelTransferOwnerships(id)

    override fun endUserCancelTransferOwnerships(id: String): Single<Boolean> =
        restApi.endUserCancelTransferOwnerships(id)

    override fun endUserUpdateVehicleSettings(vin: String, vehicleSettings: VehicleSettings) : Single<VehicleSettings> =
        restApi.endUserUpdateVehicleSettings(vin, vehicleSettings)

    /**
     * colors is passed through untouched, and the resulting map comes straight from the REST
     * response.
     */
    override fun endUserGetVehicleImages(vin: String, colors: List<String>, density: Float?): Single<Map<String, String>> =
        restApi.endUserGetVehicleImages(vin, colors, density)

    /**
     * The throw happens as soon as the method is called, before any Completable exists, so callers
     * see an exception at the call site instead of an onError signal. The four methods below
     * behave the same way.
     */
    override fun saveVehicles(vehicles: List<Vehicle>): Completable =
        throw UnsupportedOperationException("Operation is not available!!!")

    override fun saveVehicle(vehicle: Vehicle): Completable =
        throw UnsupportedOperationException("Operation is not available!!!")

    override fun saveOrReplaceVehicle(vehicle: Vehicle): Completable =
        throw UnsupportedOperationException("Operation is not available!!!")

    override fun replaceAllVehicles(vehicles: List<Vehicle>): Completable =
        throw UnsupportedOperationException("Operation is not available!!!")

    override fun deleteAll(): Completable =
        throw UnsupportedOperationException("Operation is not available!!!")
}
