/*
 * Fetches the temporary code used for an ownership transfer and exposes it, or an error category,
 * as LiveData. getBuyerTemporaryCode reads the ID token from the authentication interface and
 * picks the sales or end-user repository call from the user's role. It runs the request on the
 * repository scheduler and delivers the outcome on the main thread. A failure is mapped by
 * exception type onto one ErrorData value. Only one request is kept at a time: a new call disposes
 * the previous one, and onCleared disposes whatever is left.
 */
package com.solraria.kaas.fcs.app.features.buyer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

/**
 * View model retrieving the temporary code for an ownership transfer.
 *
 */
class ClaimOwnershipViewModel @Inject constructor(
    private val vehicleRepository: VehicleRepository,
    private val authenticationInterface: AuthenticationInterface
) : ViewModel() {
    //region instance fields
    private val _buyerTransferTemporaryCode = MutableLiveData<String?>(null)
    /**
     * The current code request; it is replaced on each getBuyerTemporaryCode call.
     */
    private var transferOwnershipDisposable: Disposable? = null
    private val _errorData = MutableLiveData<ErrorData?>(null)

    /**
     * Temporary code used for ownership transfer. LiveData.
     */
    val buyerTransferTemporaryCode: LiveData<String?>
        get() = _buyerTransferTemporaryCode
    val errorData: LiveData<ErrorData?>
        get() = _errorData
    //endregion

    enum class ErrorData {
        TEMPORARY_CODE_RECEPTION_FAILED,
        NETWORK_CONNECTION_ERROR,
        APP_DEPRECATED_ERROR
    }

    //region public methods
    /**
     * Get the temporary code used for ownership transfer from the backend.
     */
    fun getBuyerTemporaryCode() {
        // A null token ends the call with TEMPORARY_CODE_RECEPTION_FAILED and no network request.
        val idToken = authenticationInterface.getIdToken()
        if (idToken == null) {
            Timber.e("ID token is null")
            _errorData.value = ErrorData.TEMPORARY_CODE_RECEPTION_FAILED
        } else {
            // When isSalesRole is true the sales endpoint is used; otherwise the end-user endpoint
            // is used, both with the same ID token.
            val call =
                if (authenticationInterface.getUserAttributes()!!.isSalesRole) vehicleRepository.salesGetTransferTemporaryCode(
                    idToken
                ) else vehicleRepository.endUserGetTransferTemporaryCode(
                    idToken
                )
            // Disposing first means a slower, older response cannot overwrite the result of this
            // newer request.
            transferOwnershipDisposable?.dispose()
            transferOwnershipDisposable = call.subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { temporaryCode: String ->
                        Timber.d("Retrieved the temporary code for transfer")
                        _buyerTransferTemporaryCode.value = temporaryCode
                    }) { throwable: Throwable? ->
                    Timber.e(
                        throwable,
                        "Error retrieving the temporary code for transfer"
                    )
                    // NetworkConnectionException maps to NETWORK_CONNECTION_ERROR and
                    // DeprecatedAppVersionException maps to APP_DEPRECATED_ERROR; any other
                    // throwable, including null, becomes TEMPORARY_CODE_RECEPTION_FAILED.
                    if (throwable is NetworkConnectionException) {
                        _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                    } else if (throwable is DeprecatedAppVersionException) {
                        _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                    } else {
                        _errorData.value = ErrorData.TEMPORARY_CODE_RECEPTION_FAILED
                    }
                }
        }
    }
    //endregion

    override fun onCleared() {
        // Stops a pending request from setting LiveData after the view model is cleared.
        transferOwnershipDisposable?.dispose()
        super.onCleared()
    }
}
