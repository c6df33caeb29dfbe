/*
 * Loads vehicles from VehicleRepository on FcsSchedulers.repositoryScheduler and publishes the
 * results on the main thread through LiveData. A load yields one of three things: the single
 * vehicle for the current vin, the sorted sales list, or the sorted list of the end user's owned
 * vehicles. All three loads share one Disposable, so starting any load cancels whichever request
 * is still pending, and only the latest one can update state. Failures never reach observers as
 * exceptions; each is logged and mapped to an ErrorData value. vin must be assigned before
 * submitSalesGetVehicle is called, and onCleared disposes the pending request.
 */
package com.solraria.kaas.fcs.app.features.transfer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solraria.kaas.fcs.app.business.secu.onPrepareContext
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.fcs.app.utils.extensions.onlyOwnedVehicles
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class TransferMenuViewModel @Inject constructor(
        private val vehicleRepository: VehicleRepository,
        private val vehicleManager: VehicleManager,
        application: Application
) : AndroidViewModel(application) {

    /**
     * Holds the single in-flight request shared by every load method; each call disposes it and
     * then replaces it.
     */
    private var vehicleDisposable: Disposable? = null
    /**
     * Read with !! by submitSalesGetVehicle, so it must be non-null by then or that call throws
     * NullPointerException before any request starts.
     */
    var vin: String? = null

    /**
     * The vehicle retrieved for the current VIN, null until it has been received.
     */
    private val _currentVehicle = MutableLiveData<Vehicle?>(null)

    /**
     * The vehicle retrieved for the current VIN, null until it has been received.
     */
    val currentVehicle: LiveData<Vehicle?>
        get() = _currentVehicle

    /**
     * All the vehicles available.
     */
    private val _vehicles = MutableLiveData<List<Vehicle>?>(null)

    /**
     * All the vehicles available.
     */
    val vehicles: LiveData<List<Vehicle>?>
        get() = _vehicles

    /**
     *  Error raised while retrieving vehicles
     */
    private val _errorData = MutableLiveData<ErrorData?>(null)

    /**
     *  Error raised while retrieving vehicles
     */
    val errorData: LiveData<ErrorData?>
        get() = _errorData

    /**
     * Used to retrieve informations about the vehicle matching the current VIN.
     */
    fun submitSalesGetVehicle() {
        // Screen density is read from the Application's resources, so no activity context is
        // needed, and it is forwarded to the repository.
        val density = getApplication<Application>().resources.displayMetrics.density
        // Disposing first stops an earlier request, of any of the three kinds, from overwriting
        // LiveData after this one starts.
        vehicleDisposable?.dispose()
        vehicleDisposable = vehicleRepository
                .salesGetVehicle(vin!!, density)
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { vehicle ->
                            Timber.d("Retrieved vehicle")
                            // This runs on the main thread because of observeOn, so setting value
                            // directly is allowed.
                            _currentVehicle.value = vehicle
                        },
                        { exception ->
                            Timber.e(exception, "Error retrieving vehicle")
                            // Checks run in order: network failure first, then a deprecated app
                            // version; any other exception falls back to VEHICLE_RECEPTION_ERROR.
                            if (exception is NetworkConnectionException)
                                _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                            else if (exception is DeprecatedAppVersionException)
                                _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                            else _errorData.value = ErrorData.VEHICLE_RECEPTION_ERROR
                        }
                )
    }

    /**
     * Get all the sales vehicles, sorted.
     */
    fun submitSalesGetVehicles() {
        val density = getApplication<Application>().resources.displayMetrics.density
        vehicleDisposable?.dispose()
        vehicleDisposable = vehicleRepository
                .salesGetVehicles(density)
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .map { vehicles ->
                    Timber.d("Retrieved ${vehicles.size} vehicles")
                    // Runs on the repository scheduler before sorting, once per successful fetch.
                    onPrepareContext()
                    // The sorted list, not the raw response, is what reaches _vehicles.
                    vehicleManager.sortVehiclesByMMV(vehicles)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { vehicles ->
                            _vehicles.value = vehicles
                        },
                        { exception ->
                            Timber.e(exception, "Error retrieving vehicle")
                            if (exception is NetworkConnectionException)
                                _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                            else if (exception is DeprecatedAppVersionException)
                                _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                            else _errorData.value = ErrorData.VEHICLE_RECEPTION_ERROR
                        }
                )
    }

    /**
     * Used to retrieve informations about the vehicles owned by the enduser.
     */
    fun receiveVehicles() {
        vehicleDisposable?.dispose()
        val density = getApplication<Application>().resources.displayMetrics.density
        vehicleDisposable = vehicleRepository
                .endUserGetVehicles(density)
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .map { vehicles ->
                    Timber.d("Retrieved ${vehicles.size} vehicles")
                    onPrepareContext()
                    // Only vehicles kept by onlyOwnedVehicles are sorted and published, so the
                    // list can be shorter than the response, or empty.
                    vehicleManager.sortVehiclesByMMV(vehicles.onlyOwnedVehicles())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { vehicles ->
                            _vehicles.value = vehicles
                        },
                        { exception ->
                            Timber.e(exception, "Error retrieving vehicles")
                            if (exception is NetworkConnectionException)
                                _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                            else if (exception is DeprecatedAppVersionException)
                                _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                            else _errorData.value = ErrorData.VEHICLE_RECEPTION_ERROR
                        }
                )
    }

    /**
     * Tells observers which failure occurred; all three load methods write it, so the value comes
     * from whichever load failed last.
     */
    enum class ErrorData {
        VEHICLE_RECEPTION_ERROR,
        NETWORK_CONNECTION_ERROR,
        APP_DEPRECATED_ERROR
    }

    /**
     * Return a vehicle at the given position.
     */
    fun getVehicleAt(position: Int): Vehicle? = _vehicles.value?.get(position)

    override fun onCleared() {
        // Prevents a pending request from writing to LiveData after the ViewModel is cleared.
        vehicleDisposable?.dispose()
        super.onCleared()
    }

}
