/*
 * Runs the buyer side of a vehicle ownership transfer: it fetches a transfer token, then confirms
 * or cancels it, calling the sales or end-user repository methods depending on the signed-in
 * user's role. receiveTransferToken must succeed first, because confirm and cancel both read the
 * token it stores. All requests share one Disposable, so starting any of them disposes the one
 * still running. Work runs on the repository scheduler and results reach LiveData on the main
 * thread, with failures turned into ErrorData values.
 */
package com.solraria.kaas.fcs.app.features.buyer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.TransferOwnership
import com.solraria.kaas.fcs.app.models.TransferToken
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.models.VehicleColor
import com.solraria.kaas.fcs.app.models.VehicleSettings
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class ClaimOwnershipConfirmationViewModel @Inject constructor(
    private val vehicleRepository: VehicleRepository,
    private val authenticationInterface: AuthenticationInterface
) : ViewModel() {

    /**
     * Holds only the latest request, so a cancel started while a confirm is pending stops the
     * confirm's result from being delivered.
     */
    private var transferOwnershipDisposable: Disposable? = null

    // field settings
    var vehicleName: String = ""
    /**
     * These fields are read only on the end-user confirm path, where they are packed into
     * VehicleSettings with the color's name; sales confirmations ignore them.
     */
    var vehicleLicencePlate: String = ""
    var currentColor: VehicleColor = VehicleColor("", "")

    // live data
    private val _transferToken: MutableLiveData<TransferToken?> = MutableLiveData(null)
    val transferToken: LiveData<TransferToken?>
        get() = _transferToken

    private val _backendTransferToken: MutableLiveData<TransferToken?> = MutableLiveData(null)
    val backendTransferToken: LiveData<TransferToken?>
        get() = _backendTransferToken

    private var _errorData: MutableLiveData<ErrorData?> = MutableLiveData(null)
    val errorData: LiveData<ErrorData?>
        get() = _errorData

    // live data containing the vehicle to show
    private var _currentVehicle: MutableLiveData<Vehicle?> = MutableLiveData(null)
    val currentVehicle: LiveData<Vehicle?>
        get() = _currentVehicle

    /**
     * The density is passed straight to the repository call chosen by role; the returned list is
     * then reduced to its first entry.
     */
    fun receiveTransferToken(density: Float) {
        transferOwnershipDisposable?.dispose()
        transferOwnershipDisposable = when (authenticationInterface.getUserAttributes().isSalesRole) {
            true -> {
                vehicleRepository.salesGetTransferOwnershipsTransferToken(density)
            }
            else -> {
                vehicleRepository.endUserGetTransferOwnershipsTransferToken(density)
            }
        }.subscribeOn(FcsSchedulers.repositoryScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                Timber.d("Retrieved ${it.size} transfer tokens")

                // Only the first entry is used: a list of three transfers shows the first token
                // and its vehicle and drops the rest, while an empty list is reported as a
                // reception failure.
                if (it.isNotEmpty()) {
                    _transferToken.value = it[0].transferToken
                    _currentVehicle.value = it[0].vehicle
                } else {
                    _errorData.value = ErrorData.TRANSFER_TOKEN_RECEPTION_FAILED
                }
            }, this::handleTransferError)
    }

    /**
     * Confirms whichever token receiveTransferToken last stored; called before any token arrives,
     * it posts a confirmation failure and makes no request.
     */
    fun submitTransferOwnershipConfirmation() {

        val currentTransferToken = _transferToken.value

        if (currentTransferToken == null) {
            _errorData.value = ErrorData.TRANSFER_TOKEN_CONFIRMATION_FAILED
            return
        }

        transferOwnershipDisposable?.dispose()
        transferOwnershipDisposable = buildConfirmTransferOwnershipObservable(currentTransferToken)
            .subscribeOn(FcsSchedulers.repositoryScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("Confirmed the transfer")

                // A result whose transferToken is null leaves backendTransferToken null.
                _backendTransferToken.value = it?.transferToken

            }, this::handleTransferError)
    }

    /**
     * Shared by reception and confirmation, so any failure other than a network or
     * deprecated-version error, even one while receiving, is posted as
     * TRANSFER_TOKEN_CONFIRMATION_FAILED.
     */
    private fun handleTransferError(error: Throwable) {
        Timber.e(error, "Error during the transfer")

        if (error is NetworkConnectionException) {
            _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
        } else if (error is DeprecatedAppVersionException) {
            _errorData.value = ErrorData.APP_DEPRECATED_ERROR
        } else {
            _errorData.value = ErrorData.TRANSFER_TOKEN_CONFIRMATION_FAILED
        }
    }

    /**
     * A sales user confirms with the token alone; an end user also sends the name, plate and color
     * currently held in the fields.
     */
    private fun buildConfirmTransferOwnershipObservable(
        transferTokenValue: TransferToken
    ): Single<TransferOwnership> {
        if (authenticationInterface.getUserAttributes().isSalesRole) {
            return vehicleRepository.salesConfirmTransferOwnerships(
                transferTokenValue.id!!,
                transferTokenValue
            )
        }

        val vehicleSettings = VehicleSettings(vehicleName, vehicleLicencePlate, currentColor.name)
        return vehicleRepository.endUserConfirmTransferOwnerships(
            transferTokenValue.id!!,
            transferTokenValue,
            vehicleSettings
        )
    }

    /**
     * Does nothing if no token was received; otherwise it disposes any pending request and sends
     * the cancel, whose outcome is only logged and never posted to errorData.
     */
    fun cancelTransfer() {
        val currentTransferToken = _transferToken.value

        if (currentTransferToken != null) {
            transferOwnershipDisposable?.dispose()

            val cancel = if (authenticationInterface.getUserAttributes().isSalesRole) {
                vehicleRepository.salesCancelTransferOwnerships(currentTransferToken.id!!)
            } else {
                vehicleRepository.endUserCancelTransferOwnerships(currentTransferToken.id!!)
            }

            transferOwnershipDisposable = cancel
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Cancelled transfer with result: $it")
                }, { e ->
                    Timber.e(e, "Error cancelling transfer")
                })
        }
    }

    /**
     * Disposing here keeps a late response from writing LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()

        transferOwnershipDisposable?.dispose()
    }

    /**
     * Values posted to errorData; the view decides how each one is shown.
     */
    enum class ErrorData {
        TRANSFER_TOKEN_RECEPTION_FAILED,
        TRANSFER_TOKEN_CONFIRMATION_FAILED,
        NETWORK_CONNECTION_ERROR,
        APP_DEPRECATED_ERROR
    }
}
