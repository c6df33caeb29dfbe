package com.solraria.kaas.fcs.app.services.repositories.net

import com.solraria.kaas.fcs.app.models.Dealership
import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.History
import com.solraria.kaas.fcs.app.models.InitTransferToken
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.TransferOwnership
import com.solraria.kaas.fcs.app.models.TransferToken
import com.solraria.kaas.fcs.app.models.UserPictureUrl
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.models.VehicleSettings
import com.solraria.kaas.library.external.SessionRequest
import com.solraria.kaas.library.external.SessionResponse

import io.reactivex.Single

/**
 * Interface for all exposed Methods from the Rest Api
 */
interface RestApi {

    /**
     * The methods here return mapped models rather than raw Responses: each Response<Void> call in
     * BackEndApiServices appears here as Single<Boolean>. Density is a Float? here but a String?
     * imgScaleX in the service, so it has to be converted, and null must still leave the parameter
     * out. endUserAddRelationship takes a single String, while the service has separate email and
     * phone-number bodies, so an implementation chooses between them.
     */
    fun setUrl(url: String)

    /**
     * Get a session token and pushToken
     *
     * @param sessionRequestToken
     * @param pushToken
     * @return
     */
    fun getSessionToken(sessionRequestToken: SessionRequest, pushToken: String?): Single<SessionResponse>

    /**
     * Inform the backend that the sdk session has been closed
     *
     * @return
     */
    fun closeSdkSession(): Single<Boolean>

    /**
     * Delete a user given its uuid
     *
     * @param uuid
     * @return
     */
    fun deleteUser(uuid: String): Single<Boolean>

    /**
     * Send history to backend
     *
     * @param historyList
     * @return
     */
    fun sendHistory(historyList: List<History>): Single<Boolean>

    /**
     * Refresh driver profile
     *
     * @return
     */
    fun refreshProfile(): Single<Boolean>

    /**
     * Get Dealerships for the current sales user
     *
     * @return
     */
    fun getDealerships(): Single<List<Dealership>>

    /**
     * Select current dealership for the current sales user
     *
     * @param id
     * @return
     */
    fun selectDealership(id: String): Single<Boolean>

    /**
     * Get history as driver
     *
     * @param uuid
     * @return
     */
    fun getHistoryForDriver(uuid: String): Single<List<History>>

    /**
     * Get history by vin
     *
     * @param vin
     * @return
     */
    fun getHistory(vin: String): Single<List<History>>

    /**
     * Get driver picture url for uuid & op
     *
     * @param uuid
     * @param op
     * @return
     */
    fun getUserPictureUrl(uuid: String, op: UserPictureUrl.UserPictureOperation): Single<UserPictureUrl>

    /**
     * Get a temporary code for a given vehicle from the backend.
     *
     * @param idToken
     * @return
     */
    fun endUserGetTransferTemporaryCode(idToken: String): Single<String>

    /**
     * Cancel a given transfer ownership.
     */
    fun endUserCancelTransferOwnerships(id: String): Single<Boolean>

    /**
     * Confirm a given end user transfer ownership.
     */
    fun endUserConfirmTransferOwnerships(id: String, transferToken: TransferToken, vehicleSettings: VehicleSettings?): Single<TransferOwnership>

    /**
     * Get all the transfer ownerships possible for a given token.
     *
     * @param density
     * @return list of TransferOwnership
     */
    fun endUserGetTransferOwnershipsTransferToken(density: Float? = null): Single<List<TransferOwnership>>

    /**
     * Initialize an end user transfer ownership.
     *
     * @param initTransferToken
     * @return
     */
    fun endUserInitializeTransferOwnership(initTransferToken: InitTransferToken): Single<TransferOwnership>

    /**
     * Unshare a vehicle.
     *
     * @param vin
     * @param uuid
     * @return @link [Single]
     */
    fun endUserRevokeSharing(vin: String, uuid: String): Single<Boolean>

    /**
     * Get vehicle for end user given its id
     *
     * @param vin
     * @return
     */
    fun endUserGetVehicle(vin: String, density: Float? = null): Single<Vehicle>

    /**
     * Get vehicle images for end user given its id and colors
     *
     * @param vin
     * @return
     */
    fun endUserGetVehicleImages(vin: String, colors: List<String>, density: Float? = null): Single<Map<String, String>>

    /**
     * Get list of vehicles for end user
     *
     * @return
     */
    fun endUserGetVehicles(density: Float? = null): Single<List<Vehicle>>

    /**
     * Share vehicle
     *
     * @param sharing
     * @return
     */
    fun endUserShareVehicle(sharing: Sharing): Single<Sharing>

    /**
     * Get sharings for a vehicle
     *
     * @param vin
     * @return
     */
    fun endUserGetSharingsForVehicle(vin: String): Single<List<Sharing>>

    /**
     * Get shared vehicles for driver
     *
     * @param vin
     * @param uuid
     * @return
     */
    fun endUserGetSharings(vin: String, uuid: String): Single<List<Sharing>>

    /**
     * Get all shared vehicles for driver
     *
     * @param uuid
     * @return
     */
    fun endUserGetAllSharings(uuid: String): Single<List<Sharing>>


    /**
     * Update vehicle setting
     *
     * @param vin
     * @param vehicleSettings
     * @return
     */
    fun endUserUpdateVehicleSettings(vin: String, vehicleSettings: VehicleSettings): Single<VehicleSettings>

    /**
     * Add an Associate user to the Driver
     *
     * @param emailOrPhoneNumber
     * @return
     */
    fun endUserAddRelationship(emailOrPhoneNumber: String): Single<Boolean>

    /**
     * Get Associate / Driver relationship list
     *
     * @return
     */
    fun endUserGetRelationships(): Single<List<Driver>>

    /**
     * Cancel a given transfer ownership.
     *
     * @param id
     * @return
     */
    fun salesCancelTransferOwnerships(id: String): Single<Boolean>

    /**
     * Confirm a given sales transfer ownership.
     *
     * @param id
     * @param transferToken
     * @return
     */
    fun salesConfirmTransferOwnerships(id: String, transferToken: TransferToken): Single<TransferOwnership>

    /**
     * Get all the transfer ownerships possible for a given token.
     *
     * @param density
     * @return list of TransferOwnership
     */
    fun salesGetTransferOwnershipsTransferToken(density: Float? = null): Single<List<TransferOwnership>>

    /**
     * Initialize an sales transfer ownership.
     *
     * @param initTransferToken
     * @return
     */
    fun salesInitializeTransferOwnership(initTransferToken: InitTransferToken): Single<TransferOwnership>

    /**
     * Get a temporary code for a given vehicle from the backend.
     *
     * @param idToken
     * @return
     */
    fun salesGetTransferTemporaryCode(idToken: String): Single<String>

    /**
     * Get vehicle for sales given its id
     *
     * @param vin
     * @return
     */
    fun salesGetVehicle(vin: String, density: Float? = null): Single<Vehicle>

    /**
     * Get list of vehicles for sales
     *
     * @return
     */
    fun salesGetVehicles(density: Float? = null): Single<List<Vehicle>>
}
