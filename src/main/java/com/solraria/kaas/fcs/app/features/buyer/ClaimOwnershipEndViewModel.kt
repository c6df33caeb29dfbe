/*
 * Holds the state for the end-of-claim screen as three LiveData values: the transfer token, the
 * vehicle being received and an error marker. checkIntentExtra fills the token and vehicle from
 * the launching Intent's extras. receiveVehicle then fetches the vehicle from the repository by
 * the token's vin and publishes the result or the error. setVehicleRepository has to be called
 * before receiveVehicle, because the repository field is lateinit. The pending fetch is kept as a
 * Disposable so that a repeat call or onCleared can cancel it.
 */
package com.solraria.kaas.fcs.app.features.buyer

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.TransferToken
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * View model for [ClaimOwnershipEndActivity].
 *
 */
class ClaimOwnershipEndViewModel : ViewModel() {
    //region instance fields
    private lateinit var vehicleRepository: VehicleRepository

    private val _transferToken = MutableLiveData<TransferToken?>(null)
    /**
     * The in-flight vehicle fetch; null until receiveVehicle first subscribes.
     */
    private var vehicleDisposable: Disposable? = null
    /**
     * Starts as null and is only ever set to VEHICLE_RECEPTION_FAILED, either by a missing extra
     * or by a failed fetch.
     */
    private val _errorData = MutableLiveData<ErrorData?>(null)
    val errorData: LiveData<ErrorData?>
        get() = _errorData
    private val _currentVehicle = MutableLiveData<Vehicle?>(null)
    val currentVehicle: LiveData<Vehicle?>
        get() = _currentVehicle
    /**
     * [TransferToken] associated to the vehicle to receive.
     */
    val transferToken: LiveData<TransferToken?>
        get() = _transferToken

    //endregion

    enum class ErrorData {
        VEHICLE_RECEPTION_FAILED
    }

    //region public methods
    fun setVehicleRepository(vehicleRepository: VehicleRepository) {
        this.vehicleRepository = vehicleRepository
    }

    /**
     * Get the current vehicle from dedicated backend.
     */
    fun receiveVehicle(density: Float) {
        // With no token there is no vin to query, so the call does nothing and posts no error.
        if (_transferToken.value != null) {
            // Cancels any earlier fetch so that only the latest request can write to the LiveData.
            if (vehicleDisposable != null) {
                vehicleDisposable!!.dispose()
            }
            val transferTokenValue = _transferToken.value
            // The request runs on the repository scheduler, but its result is delivered on the
            // main thread, where setting LiveData values directly is allowed.
            vehicleDisposable =
                vehicleRepository.endUserGetVehicle(transferTokenValue!!.vin, density)
                    .subscribeOn(FcsSchedulers.repositoryScheduler)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({ vehicle: Vehicle? ->
                        Timber.d("Retrieved vehicle")
                        // Replaces any vehicle that came from the Intent, and observers receive
                        // the new value.
                        _currentVehicle.value = vehicle
                    }) { throwable: Throwable? ->
                        Timber.e(throwable, "Error retrieving vehicle")
                        _errorData.value = ErrorData.VEHICLE_RECEPTION_FAILED
                    }
        }
    }

    /**
     * Retrieve the bundle's parameters: _transferToken and _currentVehicle.
     *
     * @param intent
     */
    fun checkIntentExtra(intent: Intent) {
        // Each missing extra posts the same error on its own, so if both are missing the same
        // value is set twice.
        if (intent.hasExtra("VEHICLE_EXTRA")) {
            _currentVehicle.value = intent.getSerializableExtra("VEHICLE_EXTRA") as Vehicle
        } else {
            _errorData.value = ErrorData.VEHICLE_RECEPTION_FAILED
        }
        if (intent.hasExtra("TOKEN_EXTRA")) {
            _transferToken.value = intent.getSerializableExtra("TOKEN_EXTRA") as TransferToken
        } else {
            _errorData.value = ErrorData.VEHICLE_RECEPTION_FAILED
        }
    }

    /**
     * Disposing here stops a late result from writing to LiveData after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        if (vehicleDisposable != null) {
            vehicleDisposable!!.dispose()
        }
    }
    //endregion
}
