package com.solraria.kaas.fcs.app.services.repositories.net

import com.solraria.kaas.fcs.app.services.repositories.net.request.EndUserAddRelationshipRequest
import com.solraria.kaas.fcs.app.services.repositories.net.request.EndUserShareVehicleRequest
import com.solraria.kaas.fcs.app.services.repositories.net.request.EndUserTransferOwnershipConfirmationRequest
import com.solraria.kaas.fcs.app.services.repositories.net.request.EndUserTransferOwnershipInitializationRequest
import com.solraria.kaas.fcs.app.services.repositories.net.request.EndUserUpdateVehicleSettingsRequest
import com.solraria.kaas.fcs.app.services.repositories.net.request.GetSessionTokenRequest
import com.solraria.kaas.fcs.app.services.repositories.net.request.GetTransferTemporaryCodeRequest
import com.solraria.kaas.fcs.app.services.repositories.net.request.SalesTransferOwnershipConfirmationRequest
import com.solraria.kaas.fcs.app.services.repositories.net.request.SalesTransferOwnershipInitializationRequest
import com.solraria.kaas.fcs.app.services.repositories.net.request.SendHistoryRequest
import com.solraria.kaas.fcs.app.services.repositories.net.response.EndUserGetRelationshipsResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.EndUserGetSharingsResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.EndUserGetVehicleJsonResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.EndUserGetVehiclesImagesJsonResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.EndUserGetVehiclesJsonResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.EndUserShareVehicleResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.EndUserUpdateVehicleSettingsResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.GetDealershipResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.GetHistoryResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.GetSessionTokenResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.GetTransferTemporaryCodeResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.GetUserPictureJsonResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.SalesGetVehicleJsonResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.SalesGetVehiclesJsonResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.TransferOwnershipResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.TransferOwnershipsResponse

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface BackEndApiServices {

    /**
     * Send history to backend
     *
     *
     * @param sendHistoryRequest
     * @return @link [Single]
     */
    @POST("1/commands:batchCreate")
    fun sendHistory(
        @Body sendHistoryRequest: SendHistoryRequest
    ): Single<Response<Void>>

    /**
     * Get session token / session uuid from backend
     *
     *
     * @param getSessionTokenRequest
     * @return @link [Single]
     */
    @POST("1/users/sessions")
    fun getSessionToken(
        @Body getSessionTokenRequest: GetSessionTokenRequest
    ): Single<Response<GetSessionTokenResponse>>

    /**
     * Inform the backend to close the current session
     *
     *
     * @return @link [Single]
     */
    @POST("1/users/sessions:close")
    fun closeSdkSession(
    ): Single<Response<Void>>

    /**
     * Delete a user given its uuid
     *
     * @param uuid
     * @return @link [Single]
     */
    @DELETE("1/users/{uuid}")
    fun deleteUser(
        @Path("uuid") uuid: String
    ): Single<Response<Void>>

    /**
     * Get history as driver
     *
     * @param uuid
     * @return @link [Single]
     */
    @GET("1/commands")
    fun getHistoryForDriver(
        @Query("userUuid") uuid: String
    ): Single<Response<GetHistoryResponse>>

    /**
     * Get history by vin
     *
     * @param vin
     * @return @link [Single]
     */
    @GET("1/commands")
    fun getHistory(
            @Query("vin") vin: String
    ): Single<Response<GetHistoryResponse>>

    /**
     * Refresh driver profile
     *
     * @return @link [Single]
     */
    @POST("1/users/profile:refresh")
    fun refreshProfile(
    ): Single<Response<Void>>


    /**
     * Get Dealerships for the current sales user
     *
     * @return @link [Single]
     */
    @GET("1/sales/dealerships")
    fun getDealerships(
    ): Single<Response<GetDealershipResponse>>

    /**
     * Select current dealership for the current sales user
     *
     * @param id
     * @return @link [Single]
     */
    @POST("1/sales/dealerships/{id}:setCurrent")
    fun selectDealership(
        @Path("id") id: String
    ): Single<Response<Void>>

    /**
     * Get driver picture url for uuid & op
     *
     * @param uuid
     * @param op
     * @return @link [Single]
     */
    @GET("1/users/{uuid}/profile/picture")
    fun getUserPictureUrl(
        @Path("uuid") uuid: String,
        @Query("access") op: String
    ): Single<Response<GetUserPictureJsonResponse>>

    /**
     * Get a temporary code for a given vehicle from the backend.
     *
     * @param getTransferTemporaryCodeRequest
     * @return @link [Single]
     */
    @POST("1:transferCode")
    fun endUserGetTransferTemporaryCode(
        @Body getTransferTemporaryCodeRequest: GetTransferTemporaryCodeRequest
    ): Single<Response<GetTransferTemporaryCodeResponse>>

    /**
     * Cancel a given transfer ownership.
     *
     * @param id
     * @return @link [Single]
     */
    @DELETE("1/transfers/{id}")
    fun endUserCancelTransferOwnerships(
        @Path("id") id: String
    ): Single<Response<Void>>

    /**
     * Confirm a given end user transfer ownership.
     *
     * @param id
     * @param endUserTransferOwnershipConfirmationRequest
     * @return @link [Single]
     */
    @POST("1/transfers/{id}:confirm")
    fun endUserConfirmTransferOwnerships(
        @Path("id") id: String,
        @Body endUserTransferOwnershipConfirmationRequest: EndUserTransferOwnershipConfirmationRequest
    ): Single<Response<TransferOwnershipResponse>>

    /**
     * Get all the transfer ownerships possible for a given token.
     *
     * @return @link [Single]
     */
    @GET("1/transfers")
    fun endUserGetTransferOwnershipsTransferToken(
        @Query("imgScaleX") density: String? = null
    ): Single<Response<TransferOwnershipsResponse>>

    /**
     * Initialize an end user transfer ownership.
     *
     * @param salesTransferOwnershipInitializationRequest
     * @return @link [Single]
     */
    @POST("1/transfers")
    fun endUserInitializeTransferOwnership(
        @Body salesTransferOwnershipInitializationRequest: EndUserTransferOwnershipInitializationRequest
    ): Single<Response<TransferOwnershipResponse>>


    /**
     * Unshare a vehicle.
     *
     * @param vin
     * @param uuid
     * @return @link [Single]
     */
    @DELETE("1/sharings")
    fun endUserRevokeSharing(
        @Query("vin") vin: String,
        @Query("userUuid") uuid: String
    ): Single<Response<Void>>

    /**
     * Get vehicle for end user given its id
     *
     * @param vin
     * @return @link [Single]
     */
    @GET("1/vehicles/{vin}")
    fun endUserGetVehicle(
            @Path("vin") vin: String,
            @Query("imgScaleX") density: String? = null
    ): Single<Response<EndUserGetVehicleJsonResponse>>


    /**
     * Get vehicle images for end user given its id and colors
     *
     * @param vin
     * @return @link [Single]
     */
    @GET("1/vehicles/{vin}/images")
    fun endUserGetVehicleImages(
            @Path("vin") vin: String,
            @Query("color") colors: List<String>,
            @Query("imgScaleX") density: String? = null
    ): Single<Response<EndUserGetVehiclesImagesJsonResponse>>

    /**
     * Get list of vehicles for end user
     *
     * @return @link [Single]
     */
    @GET("1/vehicles")
    fun endUserGetVehicles(
            @Query("imgScaleX") density: String? = null
    ): Single<Response<EndUserGetVehiclesJsonResponse>>

    /**
     * Share vehicle
     *
     * @param endUserShareVehicleRequest
     * @return @link [Single]
     */
    @POST("1/sharings")
    fun endUserShareVehicle(
        @Body endUserShareVehicleRequest: EndUserShareVehicleRequest
    ): Single<Response<EndUserShareVehicleResponse>>

    /**
     * Sends only vin. endUserGetSharings adds userUuid on the same endpoint, and
     * endUserGetAllSharings sends userUuid alone.
     */
    @GET("1/sharings")
    fun endUserGetSharingsForVehicle(
            @Query("vin") vin: String
    ): Single<Response<EndUserGetSharingsResponse>>

    /**
     * Get shared vehicles for driver
     *
     * @param vin
     * @param uuid
     * @return @link [Single]
     */
    @GET("1/sharings")
    fun endUserGetSharings(
        @Query("vin") vin: String,
        @Query("userUuid") uuid: String
    ): Single<Response<EndUserGetSharingsResponse>>


    /**
     * Get all shared vehicles for driver
     *
     * @param uuid
     * @return @link [Single]
     */
    @GET("1/sharings")
    fun endUserGetAllSharings(
        @Query("userUuid") uuid: String
    ):Single<Response<EndUserGetSharingsResponse>>


    /**
     * Update vehicle setting
     *
     * @param vin
     * @param endUserUpdateVehicleSettingsRequest
     * @return @link [Single]
     */
    @PUT("1/vehicles/{vin}/settings")
    fun endUserUpdateVehicleSettings(
        @Path("vin") vin: String,
        @Body endUserUpdateVehicleSettingsRequest: EndUserUpdateVehicleSettingsRequest
    ): Single<Response<EndUserUpdateVehicleSettingsResponse>>

    /**
     * Two overloads post to the same endpoint. The compile-time type of the body chooses which one
     * is called, and therefore which fields are serialized.
     */
    @POST("1/user-relationships")
    fun endUserAddRelationship(
        @Body endUserAddRelationshipRequest: EndUserAddRelationshipRequest.EndUserAddRelationshipEmailRequest
    ): Single<Response<Void>>

    /**
     * Phone-number variant. No response body is read, so success shows only in the status of the
     * Response.
     */
    @POST("1/user-relationships")
    fun endUserAddRelationship(
        @Body endUserAddRelationshipRequest: EndUserAddRelationshipRequest.EndUserAddRelationshipPhoneNumberRequest
    ): Single<Response<Void>>

    /**
     * Unlike the sharing lookups, no userUuid or other filter is sent here.
     */
    @GET("1/user-relationships")
    fun endUserGetRelationships(): Single<Response<EndUserGetRelationshipsResponse>>

    /**
     * Sales counterpart of endUserCancelTransferOwnerships; only the "sales/" path segment
     * differs.
     */
    @DELETE("1/sales/transfers/{id}")
    fun salesCancelTransferOwnerships(
        @Path("id") id: String
    ): Single<Response<Void>>

    /**
     * A null density leaves imgScaleX out of the query.
     */
    @GET("1/sales/transfers")
    fun salesGetTransferOwnershipsTransferToken(
        @Query("imgScaleX") density: String? = null
    ): Single<Response<TransferOwnershipsResponse>>

    /**
     * The sales confirm body is its own request type. RestApi's sales confirm takes no
     * VehicleSettings, unlike the end-user confirm.
     */
    @POST("1/sales/transfers/{id}:confirm")
    fun salesConfirmTransferOwnerships(
        @Path("id") id: String,
        @Body salesTransferOwnershipConfirmationRequest: SalesTransferOwnershipConfirmationRequest
    ): Single<Response<TransferOwnershipResponse>>



    /**
     * Returns the same TransferOwnershipResponse as endUserInitializeTransferOwnership, but with a
     * sales-specific request body.
     */
    @POST("1/sales/transfers")
    fun salesInitializeTransferOwnership(
        @Body salesTransferOwnershipInitializationRequest: SalesTransferOwnershipInitializationRequest
    ): Single<Response<TransferOwnershipResponse>>

    /**
     * Uses the same request and response types as endUserGetTransferTemporaryCode. Only the path
     * differs: "1/sales:transferCode" versus "1:transferCode".
     */
    @POST("1/sales:transferCode")
    fun salesGetTransferTemporaryCode(
        @Body getTransferTemporaryCodeRequest: GetTransferTemporaryCodeRequest
    ): Single<Response<GetTransferTemporaryCodeResponse>>

    /**
     * Get vehicle for sales given its id
     *
     * @param vin
     * @return @link [Single]
     */
    @GET("1/sales/vehicles/{vin}")
    fun salesGetVehicle(
            @Path("vin") vin: String,
            @Query("imgScaleX") density: String? = null
    ): Single<Response<SalesGetVehicleJsonResponse>>

    /**
     * Get list of vehicles for sales
     *
     * @return @link [Single]
     */
    @GET("1/sales/vehicles")
    fun salesGetVehicles(
            @Query("imgScaleX") density: String? = null
    ): Single<Response<SalesGetVehiclesJsonResponse>>
}
