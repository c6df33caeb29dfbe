/*
 * Calls the back end through a Retrofit service that setUrl builds, and returns each endpoint's
 * result as an RxJava Single of app models. Every endpoint sends its response through toModel,
 * which hands a successful body to a mapper lambda. toModel sends failed statuses to toException
 * and wraps I/O errors in NetworkConnectionException. toException reads the JSON error body to
 * pick a specific exception, and in some cases it also posts a call to ExceptionManager on the
 * main thread. setUrl must run before any endpoint method, because the service field is assigned
 * only there.
 */
package com.solraria.kaas.fcs.app.services.repositories.net

import com.google.gson.Gson
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.UserDataStore
import com.solraria.kaas.fcs.app.core.exceptionmanager.ExceptionManager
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
import com.solraria.kaas.fcs.app.services.repositories.exception.AlreadyInTransferException
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.HttpApiException
import com.solraria.kaas.fcs.app.services.repositories.exception.HttpApiUnauthorizedException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.fcs.app.services.repositories.exception.SalesAccessRevokedException
import com.solraria.kaas.fcs.app.services.repositories.exception.TooManySharingsException
import com.solraria.kaas.fcs.app.services.repositories.exception.TransferCodeExpiredException
import com.solraria.kaas.fcs.app.services.repositories.exception.UserNotRegisteredException
import com.solraria.kaas.fcs.app.services.repositories.exception.VehicleAlreadySharedException
import com.solraria.kaas.fcs.app.services.repositories.net.interceptors.AuthInterceptor
import com.solraria.kaas.fcs.app.services.repositories.net.mapper.DealershipDataMapper
import com.solraria.kaas.fcs.app.services.repositories.net.mapper.DriverDataMapper
import com.solraria.kaas.fcs.app.services.repositories.net.mapper.EndUserGetSharingsDataMapper
import com.solraria.kaas.fcs.app.services.repositories.net.mapper.EndUserShareVehicleDataMapper
import com.solraria.kaas.fcs.app.services.repositories.net.mapper.EndUserVehicleImagesJsonDataMapper
import com.solraria.kaas.fcs.app.services.repositories.net.mapper.EndUserVehicleJsonDataMapper
import com.solraria.kaas.fcs.app.services.repositories.net.mapper.GetUserPictureUrlDataMapper
import com.solraria.kaas.fcs.app.services.repositories.net.mapper.HistoryDataMapper
import com.solraria.kaas.fcs.app.services.repositories.net.mapper.SalesVehicleJsonDataMapper
import com.solraria.kaas.fcs.app.services.repositories.net.mapper.TransferTokenJsonDataMapper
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
import com.solraria.kaas.fcs.app.services.repositories.net.response.GRPCErrorResponse
import com.solraria.kaas.library.external.SessionRequest
import com.solraria.kaas.library.external.SessionResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Custom codes are read from the first nonzero customCode in a GRPCErrorResponse's details.
 * toException maps each one to its own exception type, and any other value falls through to the
 * HTTP status handling.
 */
private const val TOO_MANY_SHARINGS = 1
private const val VEHICLE_ALREADY_SHARED = 2
private const val USER_NOT_REGISTERED = 3
private const val TRANSFER_CODE_EXPIRED = 4
private const val ALREADY_IN_TRANSFER = 5
private const val SALES_ACCESS_REVOKED = 6
private const val DEPRECATED_APP_VERSION = 7

/**
 * RestApi over Retrofit: maps the DTOs to models, IOException to NetworkConnectionException and error
 * answers (GRPCErrorResponse custom codes, 401, others) to the app's exceptions.
 */
class RestApiImpl(
    private val authInterceptor: AuthInterceptor,
    private val userDataStore: UserDataStore
) : RestApi {

    /**
     * Shared by the Retrofit converter built in setUrl and by toException when it parses error
     * bodies.
     */
    private val gson = Gson()
    /**
     * lateinit: until setUrl runs, any endpoint call throws UninitializedPropertyAccessException.
     */
    private lateinit var backEndApiServices: BackEndApiServices

    override fun setUrl(url: String) {
        // Each call builds a new client and service and replaces the previous ones;
        // authInterceptor is added to every request this client sends.
        val client = OkHttpClient.Builder().addInterceptor(authInterceptor).build()
        backEndApiServices = Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(BackEndApiServices::class.java)
    }

    /**
     * A 2xx body goes to transform. If transform returns null, as it?.transferCode does for a
     * missing body, the Single fails with HttpApiException carrying the status code and reason
     * phrase. Lambdas that return true never hit that case, so those calls succeed even with an
     * empty body.
     */
    private fun <T, R : Any> Single<Response<T>>.toModel(transform: (T?) -> R?): Single<R> =
        flatMap { response ->
            if (response.isSuccessful) {
                transform(response.body())?.let { Single.just(it) }
                    ?: Single.error(HttpApiException(response.code(), response.message()))
            } else {
                Single.error(toException(response))
            }
        }.onErrorResumeNext { throwable: Throwable ->
            Single.error(if (throwable is IOException) NetworkConnectionException(throwable) else throwable)
        }

    private fun toException(response: Response<*>): Throwable {
        val code = response.code()
        // An OkHttp error body can be read only once. A missing body or JSON that does not parse
        // leaves error null instead of throwing.
        val error = runCatching { gson.fromJson(response.errorBody()?.string(), GRPCErrorResponse::class.java) }.getOrNull()
        // When the body parsed, the server's message is used in place of the HTTP reason phrase.
        val message = error?.message ?: response.message()
        // The first detail whose customCode is not 0 decides. For example, details with codes 0
        // then 2 give VehicleAlreadySharedException, while no details or only 0 codes go to the
        // else branch.
        return when (error?.details?.firstOrNull { it.customCode != 0 }?.customCode) {
            TOO_MANY_SHARINGS -> TooManySharingsException()
            VEHICLE_ALREADY_SHARED -> VehicleAlreadySharedException()
            USER_NOT_REGISTERED -> UserNotRegisteredException()
            TRANSFER_CODE_EXPIRED -> TransferCodeExpiredException()
            ALREADY_IN_TRANSFER -> AlreadyInTransferException()
            // Only these two custom codes and the else branch also notify ExceptionManager; codes
            // 1 to 5 just return their exception.
            SALES_ACCESS_REVOKED -> SalesAccessRevokedException()
                .also { onMainThread { ExceptionManager.manageSalesAccessRevokedError() } }
            DEPRECATED_APP_VERSION -> DeprecatedAppVersionException()
                .also { onMainThread { ExceptionManager.manageDeprecatedAppVersionError() } }
            else -> {
                // Every status without a known custom code is reported to ExceptionManager before
                // the exception is built. A 401 becomes HttpApiUnauthorizedException, and any
                // other code, such as 500, becomes HttpApiException.
                onMainThread { ExceptionManager.manageRestApiCodeErrors(code) }
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) HttpApiUnauthorizedException(code, message)
                else HttpApiException(code, message)
            }
        }
    }

    private fun onMainThread(action: () -> Unit) {
        // scheduleDirect posts the action to the main thread, so it runs asynchronously and can
        // run after the error has already reached subscribers.
        AndroidSchedulers.mainThread().scheduleDirect(action)
    }

    /**
     * The uuid is stored only when a body arrives. With a null body, the let yields null and
     * toModel fails with HttpApiException, storing nothing.
     */
    override fun getSessionToken(sessionRequestToken: SessionRequest, pushToken: String?): Single<SessionResponse> =
        backEndApiServices.getSessionToken(GetSessionTokenRequest(sessionRequestToken.token, pushToken)).toModel { body ->
            body?.let {
                userDataStore.storeUuidFromFcs(it.uuid)
                SessionResponse(it.sessionResponseToken)
            }
        }

    /**
     * The constant true means the 2xx status alone signals success; failures arrive as errors,
     * never as false.
     */
    override fun closeSdkSession(): Single<Boolean> = backEndApiServices.closeSdkSession().toModel { true }

    override fun deleteUser(uuid: String): Single<Boolean> = backEndApiServices.deleteUser(uuid).toModel { true }

    override fun sendHistory(historyList: List<History>): Single<Boolean> =
        backEndApiServices.sendHistory(SendHistoryRequest(HistoryDataMapper.transform(historyList))).toModel { true }

    override fun refreshProfile(): Single<Boolean> = backEndApiServices.refreshProfile().toModel { true }

    override fun getDealerships(): Single<List<Dealership>> =
        backEndApiServices.getDealerships().toModel { DealershipDataMapper.transform(it) }

    override fun selectDealership(id: String): Single<Boolean> = backEndApiServices.selectDealership(id).toModel { true }

    override fun getHistoryForDriver(uuid: String): Single<List<History>> =
        backEndApiServices.getHistoryForDriver(uuid).toModel { HistoryDataMapper.transform(it) }

    override fun getHistory(vin: String): Single<List<History>> =
        backEndApiServices.getHistory(vin).toModel { HistoryDataMapper.transform(it) }

    override fun getUserPictureUrl(uuid: String, op: UserPictureUrl.UserPictureOperation): Single<UserPictureUrl> =
        backEndApiServices.getUserPictureUrl(uuid, op.toString()).toModel { GetUserPictureUrlDataMapper.transform(it) }

    override fun endUserGetTransferTemporaryCode(idToken: String): Single<String> =
        backEndApiServices.endUserGetTransferTemporaryCode(GetTransferTemporaryCodeRequest(idToken)).toModel { it?.transferCode }

    override fun endUserCancelTransferOwnerships(id: String): Single<Boolean> =
        backEndApiServices.endUserCancelTransferOwnerships(id).toModel { true }

    /**
     * vehicleSettings may be null and is passed to the vehicle mapper unchanged, together with the
     * mapped transfer token.
     */
    override fun endUserConfirmTransferOwnerships(id: String, transferToken: TransferToken, vehicleSettings: VehicleSettings?): Single<TransferOwnership> =
        backEndApiServices.endUserConfirmTransferOwnerships(id, EndUserTransferOwnershipConfirmationRequest(
            TransferTokenJsonDataMapper.transform(transferToken), EndUserVehicleJsonDataMapper.transform(vehicleSettings)
        )).toModel { TransferTokenJsonDataMapper.transform(it) }

    /**
     * density is sent as text, so 2.0f goes as 2.0, or as null when it is absent. A null mapping
     * result becomes an empty list rather than an error.
     */
    override fun endUserGetTransferOwnershipsTransferToken(density: Float?): Single<List<TransferOwnership>> =
        backEndApiServices.endUserGetTransferOwnershipsTransferToken(density?.toString())
            .toModel { TransferTokenJsonDataMapper.transform(it?.transferOwnerships) ?: emptyList() }

    override fun endUserInitializeTransferOwnership(initTransferToken: InitTransferToken): Single<TransferOwnership> =
        backEndApiServices.endUserInitializeTransferOwnership(
            EndUserTransferOwnershipInitializationRequest(TransferTokenJsonDataMapper.transform(initTransferToken))
        ).toModel { TransferTokenJsonDataMapper.transform(it) }

    override fun endUserRevokeSharing(vin: String, uuid: String): Single<Boolean> =
        backEndApiServices.endUserRevokeSharing(vin, uuid).toModel { true }

    /**
     * There is no fallback here, so a null mapping result fails the Single with HttpApiException.
     */
    override fun endUserGetVehicle(vin: String, density: Float?): Single<Vehicle> =
        backEndApiServices.endUserGetVehicle(vin, density?.toString()).toModel { EndUserVehicleJsonDataMapper.transform(it) }

    /**
     * A null mapping result yields an empty map, so this call fails only on transport or HTTP
     * errors.
     */
    override fun endUserGetVehicleImages(vin: String, colors: List<String>, density: Float?): Single<Map<String, String>> =
        backEndApiServices.endUserGetVehicleImages(vin, colors, density?.toString())
            .toModel { EndUserVehicleImagesJsonDataMapper.transform(it) ?: emptyMap() }

    override fun endUserGetVehicles(density: Float?): Single<List<Vehicle>> =
        backEndApiServices.endUserGetVehicles(density?.toString()).toModel { EndUserVehicleJsonDataMapper.transform(it) }

    /**
     * The inner let keeps a null body from reaching the mapper and lets toModel turn it into
     * HttpApiException.
     */
    override fun endUserShareVehicle(sharing: Sharing): Single<Sharing> =
        backEndApiServices.endUserShareVehicle(EndUserShareVehicleRequest(
            sharing.vin, sharing.uuid, EndUserShareVehicleDataMapper.transform(sharing.sharingDetail)
        )).toModel { it?.let { response -> EndUserShareVehicleDataMapper.transform(response) } }

    override fun endUserGetSharingsForVehicle(vin: String): Single<List<Sharing>> =
        backEndApiServices.endUserGetSharingsForVehicle(vin).toModel { EndUserGetSharingsDataMapper.transform(it?.sharings) }

    override fun endUserGetSharings(vin: String, uuid: String): Single<List<Sharing>> =
        backEndApiServices.endUserGetSharings(vin, uuid).toModel { EndUserGetSharingsDataMapper.transform(it?.sharings) }

    override fun endUserGetAllSharings(uuid: String): Single<List<Sharing>> =
        backEndApiServices.endUserGetAllSharings(uuid).toModel { EndUserGetSharingsDataMapper.transform(it?.sharings) }

    override fun endUserUpdateVehicleSettings(vin: String, vehicleSettings: VehicleSettings): Single<VehicleSettings> =
        backEndApiServices.endUserUpdateVehicleSettings(vin, EndUserUpdateVehicleSettingsRequest(
            vehicleSettings.name ?: "", vehicleSettings.licensePlate ?: "", vehicleSettings.color ?: ""
        )).toModel { EndUserVehicleJsonDataMapper.transform(it) }

    /**
     * Any input containing '@', such as a@b, is sent as an email request; anything else, such as a
     * string of digits, is sent as a phone number request.
     */
    override fun endUserAddRelationship(emailOrPhoneNumber: String): Single<Boolean> =
        (if (emailOrPhoneNumber.contains("@")) {
            backEndApiServices.endUserAddRelationship(EndUserAddRelationshipRequest.EndUserAddRelationshipEmailRequest(emailOrPhoneNumber))
        } else {
            backEndApiServices.endUserAddRelationship(EndUserAddRelationshipRequest.EndUserAddRelationshipPhoneNumberRequest(emailOrPhoneNumber))
        }).toModel { true }

    override fun endUserGetRelationships(): Single<List<Driver>> =
        backEndApiServices.endUserGetRelationships().toModel { DriverDataMapper.transform(it?.drivers) }

    override fun salesCancelTransferOwnerships(id: String): Single<Boolean> =
        backEndApiServices.salesCancelTransferOwnerships(id).toModel { true }

    override fun salesConfirmTransferOwnerships(id: String, transferToken: TransferToken): Single<TransferOwnership> =
        backEndApiServices.salesConfirmTransferOwnerships(id, SalesTransferOwnershipConfirmationRequest(
            TransferTokenJsonDataMapper.transform(transferToken)
        )).toModel { TransferTokenJsonDataMapper.transform(it) }

    /**
     * As with the end-user variant, a null mapping result becomes an empty list instead of an
     * HttpApiException.
     */
    override fun salesGetTransferOwnershipsTransferToken(density: Float?): Single<List<TransferOwnership>> =
        backEndApiServices.salesGetTransferOwnershipsTransferToken(density?.toString())
            .toModel { TransferTokenJsonDataMapper.transform(it?.transferOwnerships) ?: emptyList() }

    override fun salesInitializeTransferOwnership(initTransferToken: InitTransferToken): Single<TransferOwnership> =
        backEndApiServices.salesInitializeTransferOwnership(
            SalesTransferOwnershipInitializationRequest(TransferTokenJsonDataMapper.transform(initTransferToken))
        ).toModel { TransferTokenJsonDataMapper.transform(it) }

    override fun salesGetTransferTemporaryCode(idToken: String): Single<String> =
        backEndApiServices.salesGetTransferTemporaryCode(GetTransferTemporaryCodeRequest(idToken)).toModel { it?.transferCode }

    /**
     * Unlike salesGetVehicles, there is no fallback here: a null mapping result fails with
     * HttpApiException.
     */
    override fun salesGetVehicle(vin: String, density: Float?): Single<Vehicle> =
        backEndApiServices.salesGetVehicle(vin, density?.toString()).toModel { SalesVehicleJsonDataMapper.transform(it) }

    override fun salesGetVehicles(density: Float?): Single<List<Vehicle>> =
        backEndApiServices.salesGetVehicles(density?.toString()).toModel { SalesVehicleJsonDataMapper.transform(it) ?: emptyList() }
}
