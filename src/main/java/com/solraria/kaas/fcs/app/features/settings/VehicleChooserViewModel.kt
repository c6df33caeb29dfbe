/*
 * Loads the user's vehicles for a chooser screen and publishes them, or a coarse error category,
 * through LiveData. The repository and the manager are lateinit, so initViewModel must run before
 * receiveVehicles. A fetch runs on the repository scheduler, where it keeps only owned vehicles
 * and sorts them through the manager. On the main thread it then swaps selectedVehicle for its
 * fresh copy and publishes the list. Failures are mapped to ErrorData, and only one fetch
 * subscription is kept, which onCleared disposes.
 */
package com.solraria.kaas.fcs.app.features.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.fcs.app.utils.extensions.onlyOwnedVehicles

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import timber.log.Timber

class VehicleChooserViewModel : ViewModel() {

    /**
     * Holds null until the first successful fetch, which getVehicleAt allows for.
     */
    private val _vehicles: MutableLiveData<List<Vehicle>> = MutableLiveData(null)
    val vehicles: LiveData<List<Vehicle>>
        get() = _vehicles

    private val _errorData: MutableLiveData<ErrorData?> = MutableLiveData(null)
    val errorData: LiveData<ErrorData?>
        get() = _errorData

    private lateinit var vehicleRepository: VehicleRepository
    private lateinit var vehicleManager: VehicleManager

    var selectedVehicle: Vehicle? = null

    /**
     * Returns null while nothing is loaded or the position is at or past the end; for example,
     * with 3 vehicles, position 3 gives null.
     */
    fun getVehicleAt(position: Int): Vehicle? =
        if (_vehicles.value.isNullOrEmpty() || _vehicles.value!!.count() <= position) { null } else {
            _vehicles.value?.get(position)
        }

    enum class ErrorData {
        VEHICLE_RECEPTION_ERROR,
        NETWORK_CONNECTION_ERROR,
        APP_DEPRECATED_ERROR
    }

    /**
     * Holds the current fetch so that a repeated call or onCleared can cancel it.
     */
    private var vehicleDisposable: Disposable? = null

    override fun onCleared() {
        vehicleDisposable?.dispose()
        super.onCleared()
    }

    fun initViewModel(vehicleRepository: VehicleRepository, vehicleManager: VehicleManager) {
        this.vehicleRepository = vehicleRepository
        this.vehicleManager = vehicleManager
    }

    fun receiveVehicles(density: Float) {
        // Cancels any earlier fetch so a slower, older response cannot overwrite a newer list.
        vehicleDisposable?.dispose()
        vehicleDisposable = vehicleRepository.endUserGetVehicles(density)
            .subscribeOn(FcsSchedulers.repositoryScheduler)
            .map { list ->
                Timber.d("Received ${list.size} vehicles")
                val vehicles: List<Vehicle> = list.onlyOwnedVehicles()
                // The list the manager returns becomes the value passed downstream.
                vehicleManager.sortVehiclesByMMV(vehicles)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                // Swaps selectedVehicle for the fresh object with the same VIN. If no owned
                // vehicle matches, the old object is kept. This runs on the main thread.
                for (vehicle in list) {
                    if (selectedVehicle != null && selectedVehicle?.vin == vehicle.vin) {
                        selectedVehicle = vehicle
                    }
                }
                // Set after the selection swap, so observers already see the updated
                // selectedVehicle.
                _vehicles.value = list
            }, { e ->
                Timber.e(e, "Error receiving vehicles")
                // A failure leaves the previous vehicle list in place, and a later success does
                // not reset errorData.
                when (e) {
                    is NetworkConnectionException ->
                        _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                    is DeprecatedAppVersionException ->
                        _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                    else ->
                        _errorData.value = ErrorData.VEHICLE_RECEPTION_ERROR
                }
            })
    }
}
