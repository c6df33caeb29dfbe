/*
 * Runs one vehicle ownership transfer: it fetches pending transfers, lets the user confirm or
 * cancel the first one, and reports results to the screen through LiveData. Each repository call
 * goes to the sales or end-user variant, depending on the role given by the authentication
 * interface. receiveTransferToken must fill the transfer token before confirmation or cancellation
 * can do anything. Receive, confirm and cancel share one disposable, so a new call drops the
 * previous request's callbacks. Failures from receive and confirm go through handleSalesException
 * into errorData.
 */
package com.solraria.kaas.fcs.app.features.seller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.TransferOwnership
import com.solraria.kaas.fcs.app.models.TransferToken
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.fcs.app.services.repositories.exception.TransferTokenExpiredException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.json.JSONException
import timber.log.Timber

/**
 * ViewModel for the Sales Confirmation Screen
 * Manages receiving, confirming and cancelling the ownership transfer
 */
class SellConfirmationViewModel @Inject constructor
    (private val vehicleRepository: VehicleRepository, private val authenticationInterface: AuthenticationInterface) : ViewModel() {

    /**
     * Create Data sources for Error
     */
    enum class ErrorData {
        /**
         * TRANSFER_TOKEN_CONFIRMATION_FAILED is also the fallback for any unrecognised exception,
         * including ones raised while receiving tokens.
         */
        TRANSFER_TOKEN_RECEPTION_FAILED, TRANSFER_TOKEN_CONFIRMATION_FAILED,
        TRANSFER_TOKEN_EXPIRED, VEHICLE_RECEPTION_FAILED,
        NETWORK_CONNECTION_ERROR, APP_DEPRECATED_ERROR
    }

    //Define Transfer Ownership Disposable
    private var transferOwnershipDisposable: Disposable? = null

    //Define Vehicle Disposable
    private var vehicleDisposable: Disposable? = null

    //Define Transfer Token Data
    private val _transferToken: MutableLiveData<TransferToken> = MutableLiveData(null)
    // Holds the first received transfer's token; confirmation and cancellation only proceed while
    // this is non-null.
    val transferToken: LiveData<TransferToken>
        get() = _transferToken

    //Define Backend Transfer Token Data
    private val _backendTransferToken: MutableLiveData<TransferToken> = MutableLiveData(null)
    // Becomes non-null only after the confirm call returns a non-null TransferOwnership, so it
    // marks a finished confirmation.
    val backendTransferToken: LiveData<TransferToken>
        get() = _backendTransferToken

    //Define Error Data
    private var _errorData: MutableLiveData<ErrorData> = MutableLiveData(null)
    // Keeps only the latest error; later successful calls do not clear it.
    val errorData: LiveData<ErrorData>
        get() {
            return _errorData
        }

    //Define Current Vehicle Data
    private var _currentVehicle = MutableLiveData<Vehicle>(null)
    val currentVehicle: LiveData<Vehicle>
        get() = _currentVehicle

    //Define New Owner Name
    var newOwnerName: String? = null
        // Plain property rather than LiveData, so it should be read once backendTransferToken has
        // emitted.
        private set

    /**
     * Used for receiving Transfer Token
     */
    fun receiveTransferToken(density: Float) {
        // Disposing first keeps a late response from an earlier request from overwriting the
        // LiveData; it also abandons any pending confirm or cancel.
        transferOwnershipDisposable?.dispose()
        //depending on the Role
        transferOwnershipDisposable = (if (authenticationInterface.getUserAttributes().isSalesRole)
            vehicleRepository.salesGetTransferOwnershipsTransferToken(density)
        else
            vehicleRepository.endUserGetTransferOwnershipsTransferToken(density))
            .subscribeOn(FcsSchedulers.repositoryScheduler).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ transferOwnerShips: List<TransferOwnership> ->
                Timber.d("Retrieved " + transferOwnerShips.size + " transfer tokens")
                // Only the first transfer is used; with three returned, the other two are ignored.
                if (transferOwnerShips.isNotEmpty()) {
                    _transferToken.setValue(transferOwnerShips[0].transferToken)
                    _currentVehicle.setValue(transferOwnerShips[0].vehicle)
                    // The token stays stored even without a vehicle, so confirmation is still
                    // possible after this error.
                    if (_currentVehicle.value == null) {
                        _errorData.setValue(ErrorData.VEHICLE_RECEPTION_FAILED)
                    }
                } else {
                    // An empty list counts as a reception failure.
                    _errorData.setValue(ErrorData.TRANSFER_TOKEN_RECEPTION_FAILED)
                }
            }) { exception: Throwable -> handleSalesException(exception) }
    }

    /**
     * Used for confirming ownership
     */
    fun submitTransferOwnershipConfirmation() {
        val transferTokenData = _transferToken.value
        // Without a received token, no request is made and the failure is reported straight away.
        if (transferTokenData != null) {
            transferOwnershipDisposable?.dispose()

            //depending on the Role
            val confirmTransferOwnerShipsData = if (authenticationInterface.getUserAttributes().isSalesRole)
                // A token with a null id throws NullPointerException here, synchronously, before
                // any request is subscribed.
                vehicleRepository.salesConfirmTransferOwnerships(transferTokenData.id!!, transferTokenData)
            else
                vehicleRepository.endUserConfirmTransferOwnerships(transferTokenData.id!!, transferTokenData, null)
            transferOwnershipDisposable = confirmTransferOwnerShipsData
                .subscribeOn(FcsSchedulers.repositoryScheduler).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ transferOwnerShip: TransferOwnership? ->
                    Timber.d("Confirmed the transfer")
                    // A null result is treated like a failed confirmation.
                    if (transferOwnerShip != null) {
                        // The name is set before the token is posted, so an observer of
                        // backendTransferToken already sees the new owner name.
                        setNewOwnerName(transferOwnerShip.transferToken)
                        _backendTransferToken.setValue(transferOwnerShip.transferToken)
                    } else {
                        _errorData.setValue(ErrorData.TRANSFER_TOKEN_CONFIRMATION_FAILED)
                    }
                }
                ) { exception: Throwable -> handleSalesException(exception) }

        } else {
            this._errorData.setValue(ErrorData.TRANSFER_TOKEN_CONFIRMATION_FAILED)
        }
    }

    /**
     * Used for handling Sales Exceptions
     * It captures the exception and based on that gives back a response
     */
    private fun handleSalesException(exception: Throwable) {
        // Shared by receive and confirm; three exception types get their own errors and everything
        // else is reported as a confirmation failure.
        Timber.e(exception, "Error confirming the transfer")
        when (exception) {
            is NetworkConnectionException -> {
                _errorData.setValue(ErrorData.NETWORK_CONNECTION_ERROR)
            }
            is DeprecatedAppVersionException -> {
                _errorData.setValue(ErrorData.APP_DEPRECATED_ERROR)
            }
            is TransferTokenExpiredException -> {
                _errorData.setValue(ErrorData.TRANSFER_TOKEN_EXPIRED)
            }
            else -> {
                this._errorData.setValue(ErrorData.TRANSFER_TOKEN_CONFIRMATION_FAILED)
            }
        }
    }

    /**
     * Used for setting new Owner name
     */
    private fun setNewOwnerName(transferToken: TransferToken) {
        try {
            // If a JSONException is thrown, newOwnerName keeps its previous value, which is null
            // unless an earlier confirmation set it.
            newOwnerName = transferToken.buyerData.displayName
        } catch (e: JSONException) {
            Timber.e(e)
        }
    }

    /**
     * Used for cancelling transfer
     */
    fun cancelTransfer() {
        val transferTokenData = _transferToken.value
        if (transferTokenData != null) {
            // Disposing here drops any pending receive or confirm, so their results will not
            // arrive after the cancel starts.
            transferOwnershipDisposable?.dispose()

            //depending on the Role
            val cancelTransferOwnerShipsData = if (authenticationInterface.getUserAttributes().isSalesRole)
                vehicleRepository.salesCancelTransferOwnerships(transferTokenData.id!!)
            else
                vehicleRepository.endUserCancelTransferOwnerships(transferTokenData.id!!)
            // Success and failure are only logged; cancellation changes no LiveData, including the
            // stored transfer token.
            transferOwnershipDisposable = cancelTransferOwnerShipsData
                .subscribeOn(FcsSchedulers.repositoryScheduler).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Timber.d("Cancelled the transfer") }
                ) { error: Throwable -> Timber.e(error, "Error cancelling the transfer") }
        }
    }

    /**
     * Used for clearing the data after view model usage
     */
    override fun onCleared() {
        super.onCleared()
        vehicleDisposable?.dispose()
        // Disposing stops queued callbacks from writing LiveData after the ViewModel is cleared.
        transferOwnershipDisposable?.dispose()
    }
}
