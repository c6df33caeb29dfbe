/*
 * Drives a driver detail screen: it reads the driver, a view-only flag and a vehicle from the
 * launching Intent, fetches the driver's picture URL, and then either lists the vehicles this
 * driver already has sharings for (view-only) or builds a fresh permanent sharing for the single
 * given vehicle (edit). Permission and schedule setters mutate the Sharing held in _currentSharing
 * in place and then re-post it so observers refresh. Save, retrieve and revoke go through
 * SharingRepository on FcsSchedulers.repositoryScheduler, deliver results on the Android main
 * thread into LiveData, and turn failures into ErrorData values. initViewModel has to run before
 * checkIntentExtra, because the repositories are lateinit and the intent handling starts network
 * calls at once.
 */
package com.solraria.kaas.fcs.app.features.drivers.detail

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.Permissions
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.SharingDetail
import com.solraria.kaas.fcs.app.models.SharingDetail.SharingType
import com.solraria.kaas.fcs.app.models.UserPictureUrl.UserPictureOperation
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository
import com.solraria.kaas.fcs.app.services.repositories.UserRepository
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.fcs.app.services.repositories.exception.TooManySharingsException
import com.solraria.kaas.fcs.app.services.repositories.exception.VehicleAlreadySharedException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import timber.log.Timber

/**
 * Screen state lives in private MutableLiveData fields exposed read-only through the LiveData
 * getters; every write uses setValue, so writers must be on the main thread.
 */
class DriverDetailViewModel : ViewModel() {

    /**
     * Shared by save, retrieveSharing and revokeSharing; each disposes it before subscribing, so
     * starting one of them cancels whichever of the three is still pending.
     */
    private var sharingsDisposable: Disposable? = null
    private var vehiclesDisposable: Disposable? = null
    private var retrieveDriverPictureUrlDisposable: Disposable? = null

    /**
     * Set only by initViewModel; reading any of these before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharingRepository: SharingRepository
    private lateinit var vehicleRepository: VehicleRepository
    private lateinit var userRepository: UserRepository

    /**
     * Overwritten by checkIntentExtra; a missing VIEWONLY_EXTRA keeps the view-only default.
     */
    private var _isViewOnly: Boolean = true

    private val _errorData = MutableLiveData<ErrorData?>(null)
    private val _vehicles = MutableLiveData<List<Vehicle>?>(null)
    private val _currentVehicle = MutableLiveData<Vehicle?>(null)
    private val _currentDriver = MutableLiveData<Driver?>(null)
    private val _currentSharing = MutableLiveData<Sharing?>(null)
    private val _savedSharing = MutableLiveData<Sharing?>(null)
    /**
     * Starts at false rather than null, and revokeSharing later posts the repository's Boolean
     * result here.
     */
    private val _sharingRevoked = MutableLiveData<Boolean?>(false)

    /**
     * Must precede checkIntentExtra, which reaches userRepository through
     * retrieveDriverPictureUrl.
     */
    fun initViewModel(vehicleRepository: VehicleRepository, sharingRepository: SharingRepository, userRepository: UserRepository) {
        this.vehicleRepository = vehicleRepository
        this.sharingRepository = sharingRepository
        this.userRepository = userRepository
    }

    /**
     * DRIVER_EXTRA must hold a Driver: an absent extra makes the non-null cast throw before
     * anything else runs.
     */
    fun checkIntentExtra(intent: Intent) {
        _currentDriver.value = intent.getSerializableExtra("DRIVER_EXTRA") as Driver
        // Runs right after the driver is posted, since retrieveDriverPictureUrl reads
        // _currentDriver.
        retrieveDriverPictureUrl()
        _isViewOnly = intent.getBooleanExtra("VIEWONLY_EXTRA", true)

        if (intent.hasExtra("VEHICLE_EXTRA")) {
            _currentVehicle.value = intent.getSerializableExtra("VEHICLE_EXTRA") as Vehicle

            // View-only mode loads every vehicle shared with this driver so one can be picked;
            // edit mode works only on the intent's vehicle with a new default sharing.
            if (_isViewOnly) {
                retrieveVehicles()
            } else {
                populateCurrentSharing()
                populateVehicles()
            }
        } else {
            _errorData.value = ErrorData.VEHICLE_RECEPTION_FAILED
        }
    }

    fun isViewOnly(): Boolean {
        return _isViewOnly
    }

    /**
     * Yields a list of zero or one vehicles, so the edit screen can only choose the vehicle it was
     * opened with.
     */
    private fun populateVehicles() {
        val vehicles = mutableListOf<Vehicle>()

        _currentVehicle.value?.let { vehicles.add(it) }

        _vehicles.value = vehicles
    }

    /**
     * Default sharing is PERMANENT with lock/unlock and enable start granted, and remote start,
     * trunk and hatch granted only when the vehicle's keyfob supports them; both current vehicle
     * and driver must be non-null or the !! throws, which checkIntentExtra guarantees by setting
     * them first.
     */
    private fun populateCurrentSharing() {
        val sharingToLoad = Sharing(_currentVehicle.value!!.vin, _currentDriver.value!!.uuid,
                SharingDetail(SharingType.PERMANENT, false,
                        Permissions(true, true, remoteStartAvailable, trunkReleaseAvailable, hatchReleaseAvailable), false, null, null))

        if (_currentVehicle.value?.vin != null) {
            sharingToLoad.vin = _currentVehicle.value!!.vin
        }
        if (_currentDriver.value?.uuid != null) {
            sharingToLoad.uuid = _currentDriver.value!!.uuid
        }

        _currentSharing.value = sharingToLoad
    }

    /**
     * Cancels all three pending requests so no callback writes to LiveData after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        if (vehiclesDisposable != null) {
            vehiclesDisposable!!.dispose()
        }
        if (sharingsDisposable != null) {
            sharingsDisposable!!.dispose()
        }
        if (retrieveDriverPictureUrlDisposable != null) {
            retrieveDriverPictureUrlDisposable!!.dispose()
        }
    }

    val errorData: LiveData<ErrorData?> get() {
        return _errorData
    }

    val vehicles: LiveData<List<Vehicle>?> get() {
        return _vehicles
    }

    val currentVehicle: LiveData<Vehicle?> get() {
        return _currentVehicle
    }

    val currentDriver: LiveData<Driver?> get() {
        return _currentDriver
    }

    val currentSharing: LiveData<Sharing?> get() {
        return _currentSharing
    }

    val savedSharing: LiveData<Sharing?> get() {
        return _savedSharing
    }

    val sharingRevoked: LiveData<Boolean?> get() {
        return _sharingRevoked
    }

    /**
     * Flips the flag on the existing Permissions object; requires a current sharing with
     * permissions, otherwise the !! throws a NullPointerException.
     */
    fun setLockAllowed() {
        _currentSharing.value?.sharingDetail?.permissions?.lockUnlock = _currentSharing.value?.sharingDetail?.permissions?.lockUnlock!!.not()
        // Re-emit the same sharing so observers see the change
        _currentSharing.value = _currentSharing.value
    }

    /**
     * Same toggle-then-repost pattern as setLockAllowed; the repost is what notifies observers,
     * because an in-place field change does not.
     */
    fun setEnableStartAllowed() {
        _currentSharing.value?.sharingDetail?.permissions?.enableStart = _currentSharing.value?.sharingDetail?.permissions?.enableStart!!.not()
        _currentSharing.value = _currentSharing.value
    }

    fun setRemoteStartAllowed() {
        _currentSharing.value?.sharingDetail?.permissions?.remoteStart = _currentSharing.value?.sharingDetail?.permissions?.remoteStart!!.not()
        _currentSharing.value = _currentSharing.value
    }

    fun setTrunkReleaseAllowed() {
        _currentSharing.value?.sharingDetail?.permissions?.trunkRelease = _currentSharing.value?.sharingDetail?.permissions?.trunkRelease!!.not()
        _currentSharing.value = _currentSharing.value
    }

    fun setHatchReleaseAllowed() {
        _currentSharing.value?.sharingDetail?.permissions?.hatchRelease = _currentSharing.value?.sharingDetail?.permissions?.hatchRelease!!.not()
        _currentSharing.value = _currentSharing.value
    }

    fun setVehicleLocationAllowed() {
        _currentSharing.value?.sharingDetail?.locationEnabled = _currentSharing.value?.sharingDetail?.locationEnabled!!.not()
        _currentSharing.value = _currentSharing.value
    }

    fun setNotify() {
        _currentSharing.value?.sharingDetail?.notify = _currentSharing.value?.sharingDetail?.notify!!.not()
        _currentSharing.value = _currentSharing.value
    }

    /**
     * False when there is no current vehicle or it has no keyfob data.
     */
    val remoteStartAvailable: Boolean get() {
        return _currentVehicle.value?.keyfob?.remoteStart ?: false
    }

    val trunkReleaseAvailable: Boolean get() {
        return _currentVehicle.value?.keyfob?.trunkRelease ?: false
    }

    val hatchReleaseAvailable: Boolean get() {
        return _currentVehicle.value?.keyfob?.hatchRelease ?: false
    }

    /**
     * Copies only the schedule type and dates from the argument into the current sharing;
     * permissions and other fields stay as they were. PERMANENT and RECURRING clear both dates,
     * TEMPORARY takes both from the argument, and a null argument still re-posts the unchanged
     * sharing.
     */
    fun setSchedule(schedule: Sharing?) {
        if (schedule != null) {
            when (schedule.sharingDetail.type) {
                SharingType.PERMANENT -> {
                    _currentSharing.value?.sharingDetail?.type = SharingType.PERMANENT
                    _currentSharing.value?.sharingDetail?.startDate = null
                    _currentSharing.value?.sharingDetail?.endDate = null
                }
                SharingType.RECURRING -> {
                    _currentSharing.value?.sharingDetail?.type = SharingType.RECURRING
                    _currentSharing.value?.sharingDetail?.startDate = null
                    _currentSharing.value?.sharingDetail?.endDate = null
                }
                SharingType.TEMPORARY -> {
                    _currentSharing.value?.sharingDetail?.type = SharingType.TEMPORARY
                    _currentSharing.value?.sharingDetail?.startDate = schedule.sharingDetail.startDate
                    _currentSharing.value?.sharingDetail?.endDate = schedule.sharingDetail.endDate
                }
                else -> {
                }
            }
        }
        _currentSharing.value = _currentSharing.value
    }

    /**
     * Ignored in edit mode; in view-only mode switching vehicles replaces the current vehicle and
     * fetches that vehicle's sharing for this driver.
     */
    fun setSelectedVehicle(selectedVehicle: Vehicle?) {
        if (selectedVehicle != null) {
            if (_isViewOnly) {
                _currentVehicle.value = selectedVehicle
                retrieveSharing()
            }
        }
    }

    /**
     * Validates in order and posts the first failure to errorData as a side effect: a missing
     * sharing returns false with no error. For TEMPORARY, a missing date gives
     * SHARING_DATES_MISSING; a start of 10 and end of 10 fails the >= check and gives
     * SHARING_DATES_ERROR.
     */
    fun isSharingReadyToBeSaved(): Boolean {
        val sharingToSave = _currentSharing.value ?: return false

        if (sharingToSave.sharingDetail.type == SharingType.TEMPORARY) {
            if (sharingToSave.sharingDetail.startDate == null || sharingToSave.sharingDetail.endDate == null) {
                _errorData.value = ErrorData.SHARING_DATES_MISSING
                return false
            }
            if (sharingToSave.sharingDetail.startDate!! >= sharingToSave.sharingDetail.endDate!!) {
                _errorData.value = ErrorData.SHARING_DATES_ERROR
                return false
            }
        }

        // The helper returns true when every permission is off, so this rejects a sharing that
        // grants nothing.
        if (hasAtLeastOnePermission(sharingToSave)) {
            _errorData.value = ErrorData.MISSING_MINIMUM_PERMISSION
            return false
        }

        return true
    }

    // Returns true when the sharing grants none of the permissions
    private fun hasAtLeastOnePermission(sharingToSave: Sharing): Boolean {
        return !sharingToSave.sharingDetail.permissions.lockUnlock &&
                !sharingToSave.sharingDetail.permissions.enableStart &&
                !sharingToSave.sharingDetail.permissions.remoteStart &&
                !sharingToSave.sharingDetail.permissions.trunkRelease &&
                !sharingToSave.sharingDetail.permissions.hatchRelease
    }

    /**
     * Missing vehicle, driver or sharing posts SHARING_SAVE_FAILED; a validation failure returns
     * silently because isSharingReadyToBeSaved has already posted its own error.
     */
    fun save() {
        val vin: String? = _currentVehicle.value?.vin
        val uuid: String? = _currentDriver.value?.uuid
        val sharing: Sharing? = _currentSharing.value

        if (vin == null || uuid == null || sharing == null) {
            _errorData.value = ErrorData.SHARING_SAVE_FAILED
            return
        }

        if (!isSharingReadyToBeSaved()) {
            return
        }

        // Because this Disposable is shared, a save also cancels any retrieve or revoke still in
        // flight.
        if (sharingsDisposable != null) {
            sharingsDisposable!!.dispose()
        }

        // observeOn moves the callbacks to the main thread, which the LiveData setValue calls
        // inside them require.
        sharingsDisposable = sharingRepository.endUserShareVehicle(sharing)
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sharingSaved ->
                    _savedSharing.value = sharingSaved
                }, { exception ->
                    Timber.e(exception, "Error saving sharing")
                    handleSaveSharingException(exception)
                })
    }

    /**
     * Known repository exceptions map to their own ErrorData; null or any other Throwable falls
     * back to SHARING_SAVE_FAILED.
     */
    private fun handleSaveSharingException(exception: Throwable?) {
        when (exception) {
            is TooManySharingsException -> {
                _errorData.value = ErrorData.TOO_MANY_SHARINGS
            }
            is VehicleAlreadySharedException -> {
                _errorData.value = ErrorData.VEHICLE_ALREADY_SHARED
            }
            is NetworkConnectionException -> {
                _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
            }
            is DeprecatedAppVersionException -> {
                _errorData.value = ErrorData.APP_DEPRECATED_ERROR
            }
            else -> _errorData.value = ErrorData.SHARING_SAVE_FAILED
        }
    }

    /**
     * Called from setSelectedVehicle; requires both a current vehicle VIN and a driver UUID,
     * otherwise SHARING_RECEPTION_FAILED is posted.
     */
    fun retrieveSharing() {
        val vin: String? = _currentVehicle.value?.vin
        val uuid: String? = _currentDriver.value?.uuid

        if (vin == null || uuid == null) {
            _errorData.value = ErrorData.SHARING_RECEPTION_FAILED
            return
        }

        if (sharingsDisposable != null) {
            sharingsDisposable!!.dispose()
        }

        sharingsDisposable = sharingRepository.endUserGetSharings(vin, uuid)
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sharings ->
                    Timber.d("${sharings.size} sharing retrieved")
                    // Only the first returned sharing is used; an empty list leaves the current
                    // sharing as it was.
                    if (sharings != null && sharings.isNotEmpty()) {
                        _currentSharing.value = sharings[0]
                    }
                }, { exception ->
                    Timber.e(exception, "Error retrieving sharings")
                    _errorData.value = ErrorData.SHARING_RECEPTION_FAILED
                })
    }

    /**
     * The current sharing is only checked for presence; the request itself is keyed by VIN and
     * UUID.
     */
    fun revokeSharing() {
        val vin: String? = _currentVehicle.value?.vin
        val uuid: String? = _currentDriver.value?.uuid
        val sharing: Sharing? = _currentSharing.value

        if (vin == null || uuid == null || sharing == null) {
            _errorData.value = ErrorData.SHARING_REVOKE_FAILED
            return
        }

        if (sharingsDisposable != null) {
            sharingsDisposable!!.dispose()
        }

        sharingsDisposable = sharingRepository.endUserRevokeSharing(vin, uuid)
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ success ->
                    _sharingRevoked.value = success
                }, { exception ->
                    Timber.e(exception, "Error revoking the sharing")
                    // Unlike save, revoke maps only network and deprecated-version failures
                    // specially; everything else becomes SHARING_REVOKE_FAILED.
                    when (exception) {
                        is NetworkConnectionException -> {
                            _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                        }
                        is DeprecatedAppVersionException -> {
                            _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                        }
                        else -> _errorData.value = ErrorData.SHARING_REVOKE_FAILED
                    }
                })
    }

    /**
     * The previous request is disposed even when there is no driver, in which case nothing new
     * starts and _vehicles stays unchanged.
     */
    private fun retrieveVehicles() {
        if (vehiclesDisposable != null) {
            vehiclesDisposable!!.dispose()
        }

        if (_currentDriver.value != null) {
            val observableVehicles = vehicleRepository.endUserGetLocalVehicles()
            val observableSharings = sharingRepository.endUserGetAllSharings(_currentDriver.value!!.uuid)

            // zip emits only once both the local vehicles and the driver's sharings arrive. If
            // either fails, the error is logged and posted, and _vehicles keeps its previous value.
            vehiclesDisposable = Single.zip(observableVehicles, observableSharings,
                    BiFunction<List<Vehicle>, List<Sharing>, List<Vehicle>> { vehicles, sharings ->
                        val accessibleVehicles = mutableListOf<Vehicle>()
                        // Keeps each local vehicle whose VIN matches one of the driver's sharings,
                        // in sharing order; a vehicle matched by two sharings is added twice.
                        // Example: sharing VINs [A, B] and vehicles [B, A, C] give [A, B].
                        sharings.forEach { sharing ->
                            vehicles.forEach { vehicle ->
                                if (sharing.vin == vehicle.vin) {
                                    accessibleVehicles.add(vehicle)
                                }
                            }
                        }
                        return@BiFunction accessibleVehicles
                    })
                    .subscribeOn(FcsSchedulers.repositoryScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ vehicles ->
                        Timber.d("Vehicles retrieved")
                        _vehicles.value = vehicles
                    }, { exception ->
                        Timber.e(exception, "Error retrieving vehicles")
                        _errorData.value = ErrorData.VEHICLE_RECEPTION_FAILED
                    })
        }
    }

    /**
     * A failed picture lookup is only logged; no ErrorData is posted and the driver keeps its
     * previous pictureUrl.
     */
    private fun retrieveDriverPictureUrl() {
        val driver = _currentDriver.value
        if (driver != null) {
            if (retrieveDriverPictureUrlDisposable != null) {
                retrieveDriverPictureUrlDisposable!!.dispose()
            }

            retrieveDriverPictureUrlDisposable = userRepository.getUserPictureUrl(driver.uuid, UserPictureOperation.READ)
                    .subscribeOn(FcsSchedulers.repositoryScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ userPictureUrl ->
                        Timber.d("Driver's picture retrieved")
                        // This writes into the Driver object held by _currentDriver and then
                        // re-posts it, so observers are notified of the new URL.
                        driver.pictureUrl = userPictureUrl.presignedUrl
                        _currentDriver.value = driver
                    }, { exception ->
                        Timber.e(exception, "Error retrieving driver's picture")
                    })
        }
    }

    /**
     * Each value is posted to errorData by exactly one kind of failure above, except
     * SHARING_SAVE_FAILED and VEHICLE_RECEPTION_FAILED, which are posted from two places each.
     */
    enum class ErrorData {
        VEHICLE_RECEPTION_FAILED,
        SHARING_RECEPTION_FAILED,
        SHARING_SAVE_FAILED,
        SHARING_REVOKE_FAILED,
        SHARING_DATES_MISSING,
        SHARING_DATES_ERROR,
        MISSING_MINIMUM_PERMISSION,
        TOO_MANY_SHARINGS,
        VEHICLE_ALREADY_SHARED,
        NETWORK_CONNECTION_ERROR,
        APP_DEPRECATED_ERROR
    }
}
