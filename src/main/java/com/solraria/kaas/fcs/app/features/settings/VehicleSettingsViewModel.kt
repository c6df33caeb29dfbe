package com.solraria.kaas.fcs.app.features.settings

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.solraria.kaas.core.repository.exception.ApiException
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.models.VehicleColor
import com.solraria.kaas.fcs.app.models.VehicleSettings
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.InvalidVehicleLicensePlateException
import com.solraria.kaas.fcs.app.services.repositories.exception.InvalidVehicleNameException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONException
import timber.log.Timber

/**
 * The vehicle settings logic and control.
 * @see androidx.lifecycle.ViewModel
 */
class VehicleSettingsViewModel : ViewModel() {

    /**
     * initViewModel must run before saveSettings or retrieveVehicleImagesColors. Otherwise these
     * lateinit reads throw UninitializedPropertyAccessException.
     */
    private lateinit var vehicleRepository: VehicleRepository
    private lateinit var vehicleManager: VehicleManager

    private var vehicleDisposable: Disposable? = null
    private var colorsDisposable: Disposable? = null

    var vehicleName: String = ""
    var vehicleLicensePlate: String = ""
    /**
     * The colors are compared by name only, so two colors sharing a name count as unchanged.
     */
    var currentColor: VehicleColor = VehicleColor("", "")
    var initialColor = VehicleColor("", "")
    private var initialLicensePlate = ""
    private var initialName = ""

    /**
     * A null value means that no error has been reported yet.
     */
    private val _errorData = MutableLiveData<ErrorData?>(null)
    val errorData: LiveData<ErrorData?>
        get() = _errorData

    /**
     * Result of a [Vehicle] save attempt.
     */
    private val _dataSaved = MutableLiveData<Boolean?>(null)
    val isDataSaved: LiveData<Boolean?>
        get() = _dataSaved

    private val _currentVehicle = MutableLiveData<Vehicle?>(null)
    val currentVehicle: LiveData<Vehicle?>
        get() = _currentVehicle

    /**
     * The list of available colors for the vehicle.
     */
    private val _vehicleColors = MutableLiveData<List<VehicleColor>?>(null)
    val vehicleColors: LiveData<List<VehicleColor>?>
        get() = _vehicleColors

    /**
     * Association map between [VehicleColor] names as key and a URL pointing to a vehicle
     * image from the particular color as value.
     */
    private val _vehiclePictureUrls = MutableLiveData<Map<String, String>?>(null)

    /**
     * Enum to describe the different errors that can occur during the vehicle settings retrieval and
     * saving.
     */
    enum class ErrorData {
        VEHICLE_RECEPTION_FAILED,
        VEHICLE_COLORS_RECEPTION_FAILED,
        VEHICLE_IMAGES_COLOR_URL_RECEPTION_FAILED,
        SAVE_SETTINGS_FAILED,
        INVALID_PARAMETER,
        NETWORK_CONNECTION_ERROR,
        APP_DEPRECATED_ERROR
    }

    /**
     * Initializes the ViewModel.
     * @param vehicleRepository The [VehicleRepository] to access vehicle data.
     * @param vehicleManager The [VehicleManager] to parse the [VehicleColor] descriptions.
     */
    fun initViewModel(
        vehicleRepository: VehicleRepository,
        vehicleManager: VehicleManager
    ) {
        this.vehicleRepository = vehicleRepository
        this.vehicleManager = vehicleManager
    }

    /**
     * Retrieves a vehicle image URL for a given vehicle color.
     * @param colorName The name of the color as [String].
     * @return The image URL as [String] or null if not found or cannot be obtained.
     */
    fun getVehicleUrlForColor(colorName: String): String? = _vehiclePictureUrls.value?.get(colorName)

    /**
     * Returns true if the color, the license plate or the name differs from the last saved values.
     * @return True if at least one of them has changed.
     */
    fun hasInformationChanged() = (currentColor.name != initialColor.name) ||
            vehicleLicensePlate != initialLicensePlate ||
            vehicleName != initialName

    /**
     * Retrieves the vehicle from the launch intent or reports an error if it is missing.
     * @param intent The launch [Intent].
     */
    fun checkIntentExtra(intent: Intent) {
        if (intent.hasExtra("VEHICLE_EXTRA")) {
            // The cast throws if the extra holds anything other than a Vehicle.
            val vehicle = intent.getSerializableExtra("VEHICLE_EXTRA") as Vehicle
            _currentVehicle.value = vehicle
            // A null plate or name leaves the baseline empty, so an empty field counts as
            // unchanged.
            vehicle.licensePlate?.let {
                initialLicensePlate = it
            }
            vehicle.name?.let {
                initialName = it
            }
        } else {
            _errorData.value = ErrorData.VEHICLE_RECEPTION_FAILED
        }
    }

    /**
     * Saves the vehicle settings.
     * Note: Fails if the vehicle name or the license plate is invalid.
     */
    fun saveSettings() {
        // This does nothing when no vehicle was received from the intent.
        _currentVehicle.value?.let {
            val vehicleSettings = VehicleSettings(vehicleName, vehicleLicensePlate, currentColor.name)
            // Any earlier save still in flight is dropped, so only the latest save updates
            // isDataSaved and errorData.
            vehicleDisposable?.dispose()
            vehicleDisposable = vehicleRepository
                .endUserUpdateVehicleSettings(it.vin, vehicleSettings)
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Settings saved")
                    _dataSaved.value = true
                    // The baseline is moved only after a successful save, so hasInformationChanged
                    // then reports false. After a failed save, the user's edits still count as
                    // changes.
                    initialColor = currentColor
                    initialLicensePlate = vehicleLicensePlate
                    initialName = vehicleName
                }, { error ->
                    Timber.e(error, "Error saving settings")
                    if (error is NetworkConnectionException) {
                        _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                    } else if (error is InvalidVehicleNameException
                        || error is InvalidVehicleLicensePlateException
                    ) {
                        _errorData.value = ErrorData.INVALID_PARAMETER
                    } else {
                        _errorData.value = ErrorData.SAVE_SETTINGS_FAILED
                    }
                })
        }
    }


    /**
     * Retrieves all vehicle image URLs for given vehicle colors.
     * @param context The [Context].
     */
    fun retrieveVehicleImagesColors(context: Context) {
        // Any earlier color and image retrieval is dropped, so a stale result cannot overwrite a
        // newer one.
        colorsDisposable?.dispose()
        var colorsFailed = false
        colorsDisposable = callGetVehicleColors(context)
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    _vehicleColors.value = it
                }
                .doOnError { error ->
                    Timber.e(error, "Error receiving vehicle colors")
                    colorsFailed = true
                    if (error is NetworkConnectionException) {
                        _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                    } else if (error is DeprecatedAppVersionException) {
                        _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                    } else {
                        _errorData.value = ErrorData.VEHICLE_COLORS_RECEPTION_FAILED
                    }
                }
                .observeOn(FcsSchedulers.repositoryScheduler)
                .flatMap {
                    val density = context.resources.displayMetrics.density
                    // This reads the list stored by doOnSuccess above. That step sets it on the
                    // main thread before the item moves to repositoryScheduler, so
                    // getAllColorNames sees the fresh colors. The vehicle is non-null here,
                    // because callGetVehicleColors emits an error when there is no vehicle URL.
                    vehicleRepository.endUserGetVehicleImages(
                            _currentVehicle.value!!.vin,
                            getAllColorNames(),
                            density
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Retrieved vehicle colors")
                    _vehiclePictureUrls.value = it
                }, { error ->
                    if (colorsFailed) return@subscribe
                    Timber.e(error, "Error retrieving vehicle colors")
                    if (error is NetworkConnectionException) {
                        _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                    } else if (error is DeprecatedAppVersionException) {
                        _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                    } else {
                        _errorData.value = ErrorData.VEHICLE_IMAGES_COLOR_URL_RECEPTION_FAILED
                    }
                })
    }

    /**
     * Fetches the vehicle model metadata and parses its color descriptions.
     * @param context The [Context].
     * @return A [Single] emitting the [List] of [VehicleColor].
     */
    private fun callGetVehicleColors(context: Context): Single<List<VehicleColor>> {
        // The Volley request queue is created inside the Single, so each subscription makes its
        // own queue and sends its own GET.
        return Single.create { emitter: SingleEmitter<List<VehicleColor>> ->
            val queue = Volley.newRequestQueue(context)
            emitter.setCancellable {
                queue.cancelAll { true }
                queue.stop()
            }
            _currentVehicle.value?.modelMetadataUrl?.let { url ->
                val request = JsonObjectRequest(Request.Method.GET, url, null, { response ->
                    if (response != null) {
                        try {
                            emitter.onSuccess(vehicleManager.parseVehicleColorsJSON(response))
                        } catch (e: JSONException) {
                            // A malformed color description becomes an error of the Single rather
                            // than an empty list.
                            emitter.onError(e)
                        }
                    } else {
                        emitter.onError(ApiException("Response is null"))
                    }
                }, { volleyError: VolleyError ->
                    if (volleyError.cause != null) {
                        emitter.onError(volleyError.cause!!)
                    } else {
                        emitter.onError(ApiException("Response is null"))
                    }
                })
                queue.add(request)
            } ?: run {
                // The error is emitted without sending any request when there is no vehicle or it
                // has no metadata URL.
                emitter.onError(IllegalStateException("URL cannot be null"))
            }
        }
    }

    /**
     * Gets all color names for a certain vehicle.
     * @return The [List] of color names as [String].
     */
    private fun getAllColorNames(): List<String> {
        mutableListOf<String>().run {
            // A null or empty color list gives an empty name list. Duplicate names are kept once,
            // in first-seen order, e.g. [red, blue, red] gives [red, blue].
            if (_vehicleColors.value != null && _vehicleColors.value!!.isNotEmpty()) {
                _vehicleColors.value!!.forEach { vehicleColor ->
                    if (!contains(vehicleColor.name)) {
                        add(vehicleColor.name)
                    }
                }
            }
            return this
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Both subscriptions are disposed here so that no callback writes to LiveData after the
        // ViewModel is cleared.
        vehicleDisposable?.dispose()
        colorsDisposable?.dispose()
    }
}
