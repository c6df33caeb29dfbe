/*
 * Drives the seller's side of a vehicle ownership transfer: the screen passes in the VIN, hands a
 * scanned code to checkQRCodeResult, then calls submitInitTransferOwnership. An accepted QR result
 * is stored as the buyer's temporary code. That code, the id token and the VIN form the request
 * sent to the sales or the end-user repository call, chosen by the user's role. Observers get
 * results through three LiveData values: the buyer code, the backend transfer token, and an
 * ErrorData value for each failure. Calls must follow that order, because the token builder reads
 * the VIN and the stored code without checking them.
 */
package com.solraria.kaas.fcs.app.features.seller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.InitTransferToken
import com.solraria.kaas.fcs.app.models.TransferToken
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.AlreadyInTransferException
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.fcs.app.services.repositories.exception.TransferCodeExpiredException
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class SellViewModel @Inject constructor(
    private val authenticationInterface: AuthenticationInterface,
    private val vehicleRepository: VehicleRepository,
) : ViewModel() {

    /**
     * Set only by initViewModel; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var vin: String
    private val _buyerTransferTemporaryCode: MutableLiveData<String?> = MutableLiveData(null)
    val buyerTransferTemporaryCode: LiveData<String?> get() = _buyerTransferTemporaryCode
    private val _backendTransferToken: MutableLiveData<TransferToken?> = MutableLiveData(null)
    val backendTransferToken: LiveData<TransferToken?> get() = _backendTransferToken
    private val _errorData: MutableLiveData<ErrorData?> = MutableLiveData(null)
    val errorData: LiveData<ErrorData?> get() = _errorData
    /**
     * Holds the running transfer request so that a resubmit or onCleared can dispose it.
     */
    private var transferOwnershipDisposable: Disposable? = null

    /**
     * Enum with the types of error data that this viewModel sends
     */
    enum class ErrorData {
        TRANSFER_TOKEN_CREATION_FAILED,
        ALREADY_IN_A_TRANSFER,
        TRANSFER_CODE_EXPIRED,
        QR_CODE_ERROR,
        NETWORK_CONNECTION_ERROR,
        APP_DEPRECATED_ERROR;
    }

    /**
     * Initialize the viewModel information
     * @param vin: String Vehicle vin
     */
    fun initViewModel(vin: String) {
        this.vin = vin
    }

    override fun onCleared() {
        // Disposing here stops a late repository result from writing to LiveData after the
        // ViewModel is cleared.
        transferOwnershipDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Function that handles if there is a QR code reading error
     */
    fun qrCodeError() {
        this._errorData.value = ErrorData.QR_CODE_ERROR
    }

    /**
     * Function that handles the result of the QR code, if it's the right format and the process continues if it's correct.
     */
    fun checkQRCodeResult(result: Result): Boolean {
        // Only QR_CODE is accepted; any other format sets QR_CODE_ERROR, leaves the stored code
        // unchanged and returns false so the caller does not go on.
        return if (result.barcodeFormat == BarcodeFormat.QR_CODE) {
            this._buyerTransferTemporaryCode.value = result.text
            true
        } else {
            _errorData.value = ErrorData.QR_CODE_ERROR
            false
        }
    }

    /**
     * Builds the init transfer token from the id token, the buyer's temporary code and the vin
     */
    private fun createInitTransferToken(): InitTransferToken? {
        // Without an id token the builder returns null, which submitInitTransferOwnership reports
        // as TRANSFER_TOKEN_CREATION_FAILED.
        val idToken = authenticationInterface.getIdToken() ?: return null
        // The not-null assertion throws if no QR code has been accepted yet, so checkQRCodeResult
        // must have returned true first.
        val code = _buyerTransferTemporaryCode.value!!
        return InitTransferToken(code, idToken, vin)
    }

    /**
     * Function that attempts to initiate the ownership transfer process to start
     */
    fun submitInitTransferOwnership() {
        val token = createInitTransferToken()
        if (token == null) {
            _errorData.value = ErrorData.TRANSFER_TOKEN_CREATION_FAILED
            return
        }
        val userAttributes = authenticationInterface.getUserAttributes()
        // Disposing the previous request means that after repeated submits only the latest one can
        // update the LiveData values.
        transferOwnershipDisposable?.dispose()
        transferOwnershipDisposable =
            if (userAttributes.isSalesRole) {
                vehicleRepository.salesInitializeTransferOwnership(token)
            } else {
                vehicleRepository.endUserInitializeTransferOwnership(token)
            }
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The work runs on the repository scheduler and results arrive on the main
                    // thread, where setting LiveData.value is allowed.
                    Timber.d("Initialized the transfer")
                    // A null response or a null transferToken is posted as null, so observers must
                    // handle a null value after a successful call.
                    _backendTransferToken.value = it?.transferToken
                }, {
                    Timber.e(it, "Error initializing the transfer")

                    // Known repository exceptions map to their own ErrorData; any other error
                    // falls back to TRANSFER_TOKEN_CREATION_FAILED, the same value used for a
                    // missing id token.
                    when (it) {
                        is NetworkConnectionException -> {
                            _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                        }
                        is DeprecatedAppVersionException -> {
                            _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                        }
                        is AlreadyInTransferException -> {
                            _errorData.value = ErrorData.ALREADY_IN_A_TRANSFER
                        }
                        is TransferCodeExpiredException -> {
                            _errorData.value = ErrorData.TRANSFER_CODE_EXPIRED;
                        }
                        else -> {
                            _errorData.value = ErrorData.TRANSFER_TOKEN_CREATION_FAILED
                        }
                    }
                })
    }
}
