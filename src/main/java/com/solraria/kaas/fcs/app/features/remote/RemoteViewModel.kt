/*
 * Holds the state of the remote-control screen for a signed-in user as LiveData read on the main
 * thread: the vehicles, the current vehicle, its drivers and sharing, the Bluetooth and BLE link
 * state, the command in progress and the error to show. Work runs as RxJava chains on the
 * repository or SDK schedulers and is observed back on the main thread. Each chain is kept in its
 * own Disposable, so starting the work again first cancels the previous run or is refused while it
 * is live. Choosing a current vehicle drives a fixed sequence through the KAAS SDK: select the
 * matching virtual key, connect over BLE, then send commands, each of which saves a history entry.
 * Sign-out status from AuthUseCase cancels running work while sign-out is under way and clears the
 * state once it has finished.
 */
package com.solraria.kaas.fcs.app.features.remote

import android.app.Application
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.solraria.kaas.ble.exception.UnknownBleDeviceType
import com.solraria.kaas.core.repository.exception.ApiException
import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException
import com.solraria.kaas.core.repository.exception.VirtualKeyNotFoundException
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.business.secu.isSecuredPrime
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase.SignOutStatus
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.FcsSchedulers.repositoryScheduler
import com.solraria.kaas.fcs.app.core.FcsSchedulers.sdkScheduler
import com.solraria.kaas.fcs.app.core.errorpipeline.FcsDataSet
import com.solraria.kaas.fcs.app.core.errorpipeline.ScenariiFcs
import com.solraria.kaas.fcs.app.core.worker.WorkerManager.getVehiclesDownloadInfo
import com.solraria.kaas.fcs.app.core.worker.WorkerManager.submitHistorySyncJob
import com.solraria.kaas.fcs.app.core.worker.WorkerManager.submitVehiclesDownloadJob
import com.solraria.kaas.fcs.app.features.login.LoginUseCase
import com.solraria.kaas.fcs.app.features.remote.model.BleConnectionStatus
import com.solraria.kaas.fcs.app.features.remote.model.BleConnectionStatus.CONNECTING
import com.solraria.kaas.fcs.app.features.remote.model.BleConnectionStatus.DISCONNECTED
import com.solraria.kaas.fcs.app.features.remote.model.DriverSharing
import com.solraria.kaas.fcs.app.features.remote.model.EnableStartEngineStatus
import com.solraria.kaas.fcs.app.features.remote.model.EnableStartEngineStatus.GREEN
import com.solraria.kaas.fcs.app.features.remote.model.EnableStartEngineStatus.OFF
import com.solraria.kaas.fcs.app.features.remote.model.EnableStartEngineStatus.RED
import com.solraria.kaas.fcs.app.features.remote.model.EnableStartEngineStatus.YELLOW
import com.solraria.kaas.fcs.app.features.remote.model.ErrorData
import com.solraria.kaas.fcs.app.features.remote.model.RemoteCurrentVehicle
import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.History
import com.solraria.kaas.fcs.app.models.History.CommandType
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.UserPictureUrl.UserPictureOperation.READ
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository
import com.solraria.kaas.fcs.app.services.repositories.UserRepository
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.fcs.app.services.repositories.exception.SalesAccessRevokedException
import com.solraria.kaas.fcs.app.utils.ConnectionUtils
import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.exception.SessionClosedException
import com.solraria.kaas.library.exception.VirtualKeyException
import com.solraria.kaas.library.exception.ble.KaaSBleTimeSyncException
import com.solraria.kaas.library.external.BleConnectionState
import com.solraria.kaas.library.external.BluetoothState
import com.solraria.kaas.library.external.Command
import com.solraria.kaas.library.external.CommandResult
import com.solraria.kaas.library.external.CommandResult.END_TIME_ERROR
import com.solraria.kaas.library.external.CommandResult.START_TIME_ERROR
import com.solraria.kaas.library.external.CommandResult.VK_REVOKED_ERROR
import com.solraria.kaas.library.external.SelectVirtualKeyRequest
import com.solraria.kaas.library.external.VirtualKey
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Dependencies arrive by constructor injection; the application goes to AndroidViewModel so
 * getApplication can reach the display metrics for density and the context used to cancel vehicle
 * notifications.
 */
class RemoteViewModel @Inject constructor(
    private val authenticationInterface: AuthenticationInterface,
    private val vehicleRepository: VehicleRepository,
    private val sharingRepository: SharingRepository,
    private val userRepository: UserRepository,
    private val historyRepository: HistoryRepository,
    private val workManager: WorkManager,
    private val authUseCase: AuthUseCase,
    private val loginUseCase: LoginUseCase,
    private val vehicleManager: VehicleManager,
    application: Application
) : AndroidViewModel(application) {
    /**
     * True while data is being refreshed: a new current vehicle is then reconnected from scratch.
     */
    private var refreshingData = false

    /**
     * Disposables
     */
    private var sendCommandDisposable: Disposable? = null
    /**
     * Loaders dispose their previous handle before reassigning it. The connect, command and
     * session-check chains instead start only when their handle is null or disposed, so a call
     * made while one of them is live does not start a second run.
     */
    private var signOutDisposable: Disposable? = null
    private var sharingDisposable: Disposable? = null
    private var connectDisposable: Disposable? = null
    private var disconnectDisposable: Disposable? = null
    private var selectKeyDisposable: Disposable? = null
    private var bluetoothStateDisposable: Disposable? = null
    private var connectionStateDisposable: Disposable? = null
    private var userRelationshipsDisposable: Disposable? = null
    private var vehicleDisposable: Disposable? = null
    private var retrieveDriversPicturesUrlDisposable: Disposable? = null
    private var receiveDriversDisposable: Disposable? = null
    private var userDataDisposable: Disposable? = null
    private var getUserPictureUrlDisposable: Disposable? = null
    private var checkKaasSdkSessionDisposable: Disposable? = null
    /**
     * Dedicated single thread for checkKaasSdkSession, so its getVirtualKeys call does not run on
     * sdkScheduler; onCleared shuts it down.
     */
    private val checkKaasSdkSessionExecutor = Executors.newSingleThreadExecutor()

    /**
     * Vehicle/User-related LiveData
     */
    private val _vehicles = MutableLiveData<List<Vehicle>?>(null)
    val vehicles: LiveData<List<Vehicle>?>
        get() = _vehicles
    /**
     * Returns null rather than throwing when the list is not loaded yet or the position is out of
     * range, for example position 3 of a two-vehicle list.
     */
    fun getVehicleAt(position: Int) = vehicles.value?.getOrNull(position)
    /**
     * Unique source of truth for current vehicle saved
     */
    private val _currentVehicle = MutableLiveData<Vehicle?>(null)
    val currentVehicle: LiveData<Vehicle?>
        get() = _currentVehicle

    /**
     * Pairs the current vehicle with its own connection-status LiveData. It is replaced by a fresh
     * DISCONNECTED holder whenever a vehicle becomes current, so a status written for the previous
     * vehicle never shows on the new one; the private setter keeps those swaps inside this class.
     */
    var remoteCurrentVehicle: RemoteCurrentVehicle = RemoteCurrentVehicle(null, MutableLiveData(DISCONNECTED))
        private set
    private val _searchedVehicles = MutableLiveData<List<Vehicle>?>(null)
    val searchedVehicles: LiveData<List<Vehicle>?>
        get() = _searchedVehicles

    /**
     * Every driver linked to the user; not exposed, only used to pair sharings with drivers in
     * retrieveDriversForVehicle and to receive picture URLs.
     */
    private val _userRelationships = MutableLiveData<List<Driver>>(mutableListOf())
    private val _drivers = MutableLiveData<List<DriverSharing>>(mutableListOf())
    val drivers: LiveData<List<DriverSharing>>
        get() = _drivers
    private val _currentSharing = MutableLiveData<Sharing?>(null)
    val currentSharing: LiveData<Sharing?>
        get() = _currentSharing

    /**
     * KAAS SDK - related LiveData
     */
    private val _enableStartEngineStatus = MutableLiveData<EnableStartEngineStatus?>(null)
    val enableStartEngineStatus: LiveData<EnableStartEngineStatus?>
        get() = _enableStartEngineStatus

    private val _errorData = MutableLiveData<ErrorData?>(null)
    val errorData: LiveData<ErrorData?>
        get() = _errorData

    private val _bluetoothState = MutableLiveData<BluetoothState?>(null)
    val bluetoothState: LiveData<BluetoothState?>
        get() = _bluetoothState

    /**
     * Starts DISCONNECTED, mirrors every SDK connection-state change in observeConnectionState,
     * and is also set to CONNECTED as soon as a connect chain succeeds.
     */
    private val _bleConnectionStatus = MutableLiveData<BleConnectionStatus?>(DISCONNECTED)
    val bleConnectionStatus: LiveData<BleConnectionStatus?>
        get() = _bleConnectionStatus

    /**
     * Relays the sign-out status and reacts to it: ON_GOING cancels all loading and connection
     * work, FINISHED clears vehicle and user state. A MediatorLiveData only follows its source
     * while it has an active observer, which is why init attaches signOutObserver forever.
     */
    private val signOutStatus: MediatorLiveData<SignOutStatus> = MediatorLiveData<SignOutStatus>().apply {
        addSource(authUseCase.signOutStatus) { status ->
            value = status
            if (SignOutStatus.ON_GOING == status) stopAllLoadingProcesses()
            if (SignOutStatus.FINISHED == status) resetViewModel()
        }
    }
    /**
     * Empty observer whose only job is to keep signOutStatus active; onCleared removes it.
     */
    private val signOutObserver = Observer<SignOutStatus> { }

    /**
     * Authentication-related LiveData
     */
    private val _emailNeedsVerification = MutableLiveData<Boolean?>(null)
    val emailNeedsVerification: LiveData<Boolean?>
        get() = _emailNeedsVerification

    private val _refreshTokensSuccessfully = MutableLiveData<Boolean?>(null)
    val refreshTokensSuccessfully: LiveData<Boolean?>
        get() = _refreshTokensSuccessfully

    private val _userPictureUrl = MutableLiveData<String?>(null)
    val userPictureUrl: LiveData<String?>
        get() = _userPictureUrl

    /**
     * Others
     */
    private val _localLoading = MutableLiveData(false)
    /**
     * Local loading covers the end-user vehicle load; network refreshing covers the sales vehicle
     * call; command sending stays true while a command chain is live.
     */
    val isLocalLoading: LiveData<Boolean> get() = _localLoading

    private val _networkRefreshing = MutableLiveData(false)
    val isNetworkRefreshing: LiveData<Boolean> get() = _networkRefreshing

    private val _commandSending = MutableLiveData(false)
    val isCommandSending: LiveData<Boolean> get() = _commandSending

    /**
     * Whether the panic command is active on the vehicle.
     */
    var panicIsActivated = false

    /**
     * Tracks the engine state, also when a start/stop engine command ends with a timeout.
     */
    var engineIsActivated = false

    /**
     * Every assignment, including the resets to null, also records the key in FcsDataSet, with an
     * empty value when there is no key.
     */
    var selectedVirtualKey: VirtualKey? = null
        set(value) {
            FcsDataSet.virtualKeySelected = value?.toString() ?: ""
            field = value
        }

    /**
     * Read lazily from the application's display metrics and passed to every vehicle download or
     * fetch.
     */
    private val density by lazy {
        this.getApplication<Application>().resources.displayMetrics.density
    }

    /**
     * The three callbacks set the start-engine status to OFF, RED and YELLOW, in the order
     * RemoteTimer's constructor takes them. The countdown starts after a successful immobilizer
     * disable and stops on lock, sign-out or a change of vehicle.
     */
    val remoteTimer = RemoteTimer(application, {
        _enableStartEngineStatus.value = OFF
    }, {
        _enableStartEngineStatus.value = RED
    }, {
        _enableStartEngineStatus.value = YELLOW
    })

    /**
     * Restores work for a session that is already open. Bluetooth is watched whenever the SDK
     * session is open. History sync and the user data load run only for an authenticated non-sales
     * user, since sales users load through salesGetVehicles instead.
     */
    init {
        signOutStatus.observeForever(signOutObserver)
        if (KAAS.shared.isSessionOpened()) {
            observeBluetoothState()
        }
        if (authenticationInterface.isUserAuthenticated() && KAAS.shared.isSessionOpened()
            && !authenticationInterface.getUserAttributes().isSalesRole
        ) {
            submitHistorySyncJob(workManager)
            loadUserData()
        }

        // Installs a process-wide RxJava error handler that only logs. Errors delivered after a
        // chain was disposed are then logged instead of going to RxJava's default handling.
        RxJavaPlugins.setErrorHandler { error: Throwable? ->
            Timber.e(error, "Uncaught error received")
        }
    }

    /**
     * Set by the caller around a refresh. While it is true, setCurrentVehicle routes any non-null
     * vehicle to reConnectToVehicle, even one that is already current; connectToVehicle clears the
     * flag when its connect chain succeeds or fails.
     */
    fun isRefreshingData(isRefreshingData: Boolean) {
        this.refreshingData = isRefreshingData
    }

    /**
     * Reports what WorkerManager knows about the vehicles download work submitted by
     * refreshUserVehicles.
     */
    fun areVehiclesRefreshing() = getVehiclesDownloadInfo(workManager)

    /**
     * Loads the vehicles for sale for a sales user, the user data otherwise.
     */
    fun refreshData() {
        if (authenticationInterface.getUserAttributes().isSalesRole) {
            salesGetVehicles()
        } else {
            refreshUserData()
        }
    }

    /**
     * Runs when sign-out has finished. Vehicles and relationships become empty lists rather than
     * null, search results and errors go back to null, and the vehicle state is cleared through
     * resetCurrentVehicle.
     */
    private fun resetViewModel() {
        Timber.d("Reset ViewModel")
        _vehicles.value = mutableListOf()
        resetCurrentVehicle()
        _searchedVehicles.value = null
        _userRelationships.value = mutableListOf()
        _errorData.value = null
    }

    /**
     * Clears everything tied to one vehicle, including the selected key and the panic and engine
     * flags; it leaves the BLE link alone, which setCurrentVehicle(null) disconnects separately.
     */
    private fun resetCurrentVehicle() {
        _currentVehicle.value = null
        _drivers.value = mutableListOf()
        _currentSharing.value = null
        _enableStartEngineStatus.value = null
        selectedVirtualKey = null
        panicIsActivated = false
        engineIsActivated = false
    }

    /**
     * Disposes the chains that stopAllLoadingProcesses leaves running: disconnect, Bluetooth and
     * connection-state observers, sign-out and session check. It then shuts down the session
     * executor and removes the observer, so signOutStatus stops following AuthUseCase.
     */
    override fun onCleared() {
        super.onCleared()

        stopAllLoadingProcesses()
        disconnectDisposable?.dispose()
        bluetoothStateDisposable?.dispose()
        connectionStateDisposable?.dispose()
        signOutDisposable?.dispose()
        checkKaasSdkSessionDisposable?.dispose()
        checkKaasSdkSessionExecutor.shutdown()
        signOutStatus.removeObserver(signOutObserver)
    }

    /**
     * Cancels data loads, connection work and the countdown. The Bluetooth and connection-state
     * observers and any disconnect already in flight keep running, so state changes during
     * sign-out are still published.
     */
    private fun stopAllLoadingProcesses() {
        stopPreviousConnectionProcess()
        remoteTimer.stopCountdown()
        userRelationshipsDisposable?.dispose()
        vehicleDisposable?.dispose()
        sharingDisposable?.dispose()
        receiveDriversDisposable?.dispose()
        userDataDisposable?.dispose()
        getUserPictureUrlDisposable?.dispose()
        retrieveDriversPicturesUrlDisposable?.dispose()
    }

    /**
     * Cancels key selection, connecting and command sending together. It clears the sending flag
     * by hand, because a disposed command chain never reaches the callbacks that would reset it.
     */
    private fun stopPreviousConnectionProcess() {
        Timber.d("Stop previous connection process")
        selectKeyDisposable?.dispose()
        connectDisposable?.dispose()
        sendCommandDisposable?.dispose()
        _commandSending.value = false
    }

    /**
     * Reads the key the SDK already has selected, then loads relationships and vehicles whether or
     * not a key was found. doAfterTerminate runs on the main thread after either callback, so
     * selectedVirtualKey is set before any later setCurrentVehicle compares it with a vehicle.
     */
    private fun loadUserData() {
        Timber.d("Load user data")
        // loadUserVehicles clears this flag; it always starts when this chain terminates, unless
        // the chain was disposed first.
        _localLoading.value = true
        userDataDisposable?.dispose()
        userDataDisposable = KAAS.shared.getSelectedVirtualKey()
            .reactivex()
            .subscribeOn(sdkScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                loadUserRelationships()
                loadUserVehicles()
            }
            .subscribe({ virtualKey ->
                Timber.d("Selected key found for vehicle with keycoreId = ${virtualKey.vehicleId}")
                selectedVirtualKey = virtualKey
            }, {
                Timber.d("No selected key found")
            })
    }

    /**
     * Unlike loadUserData, this does not fetch vehicles directly. It submits the background
     * download work, reloads relationships and checks that the SDK session is still valid.
     */
    fun refreshUserData() {
        refreshUserVehicles()
        loadUserRelationships()
        checkKaasSdkSession()
    }

    /**
     * Fetches vehicles from the repository and sorts non-empty lists through vehicleManager. A
     * vehicle with the current VIN is handed back to setCurrentVehicle, so a changed owned flag or
     * a pending refresh is acted on. An empty result clears the current vehicle and cancels the
     * vehicle notifications.
     */
    private fun loadUserVehicles() {
        Timber.d("Load user vehicles")
        _localLoading.value = true
        vehicleDisposable?.dispose()
        vehicleDisposable = vehicleRepository
            .endUserGetVehicles(density)
            .subscribeOn(repositoryScheduler)
            .map { ls ->
                Timber.d("${ls.size} vehicles retrieved")
                return@map if (ls.isNotEmpty()) {
                    vehicleManager.sortVehiclesByMMV(ls)
                } else {
                    ls
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ vehicles ->
                _vehicles.value = vehicles
                // For example, if the current vehicle has VIN A and the list holds A and B, the
                // fresh A object goes to setCurrentVehicle; if A is missing, the current vehicle
                // is left as it was.
                if (vehicles.isNullOrEmpty().not()) {
                    vehicles.firstOrNull { it.vin == _currentVehicle.value?.vin }?.let {
                        setCurrentVehicle(it)
                    }
                } else {
                    (vehicles?.size ?: 0).isSecuredPrime()
                    setCurrentVehicle(null)
                    vehicleManager.cancelAllNotifications(getApplication())
                }
                _localLoading.value = false
            }, { error ->
                Timber.e(error, "Error retrieving user vehicles")
                // On failure the list becomes empty rather than null; only a deprecated app
                // version is shown as an error, other failures are only logged.
                _vehicles.value = mutableListOf()
                if (error is DeprecatedAppVersionException) {
                    _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                }
                _localLoading.value = false
            })
    }

    /**
     * Submits the work that downloads the user vehicles.
     */
    fun refreshUserVehicles() {
        Timber.d("Refresh user vehicles")
        submitVehiclesDownloadJob(workManager, density)
    }

    /**
     * Replaces the relationship list, then starts the picture lookup, which reads that list and so
     * must run after it is set.
     */
    private fun loadUserRelationships() {
        userRelationshipsDisposable?.dispose()
        userRelationshipsDisposable = sharingRepository
            .endUserGetRelationships()
            .subscribeOn(repositoryScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ relationships ->
                Timber.d("User relationships retrieved")
                _userRelationships.value = relationships
                retrieveRelationshipsPicturesUrl()
            }, { error ->
                Timber.e(error, "Error retrieving user relationships")
            })
    }

    /**
     * Pairs each sharing of the vehicle with the relationship that has the same uuid, stopping at
     * the first match; sharings without a matching relationship are dropped. For example, sharings
     * for u1 and u3 against relationships u1 and u2 give one DriverSharing, for u1. Any failure
     * leaves an empty list.
     */
    fun retrieveDriversForVehicle(vehicle: Vehicle) {
        receiveDriversDisposable?.dispose()
        receiveDriversDisposable = sharingRepository
            .endUserGetSharingsForVehicle(vehicle.vin)
            .subscribeOn(repositoryScheduler)
            .map { sharings ->
                Timber.d("Retrieved ${sharings.size} drivers for vehicle with keycoreId: ${vehicle.keycoreId}")
                val drivers = mutableListOf<DriverSharing>()
                sharings.forEach { sharing ->
                    for (driver in _userRelationships.value!!) {
                        if (sharing.uuid == driver.uuid) {
                            drivers.add(DriverSharing(driver, sharing))
                            break
                        }
                    }
                }
                drivers
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ drivers ->
                _drivers.value = drivers
            }, { error ->
                Timber.e(error, "Error retrieving drivers")
                _drivers.value = mutableListOf()
            })
    }

    /**
     * Get sharing information for the current vehicle and its current driver.
     */
    private fun getSharingForVehicle(vin: String) {
        // Uses the signed-in user's own uuid, so this is that user's sharing for the vehicle, not
        // the sharings of all drivers.
        val uuid = authenticationInterface.getUserAttributes().uuid
        sharingDisposable?.dispose()
        sharingDisposable = sharingRepository
            .endUserGetSharings(vin, uuid)
            .subscribeOn(repositoryScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sharings ->
                Timber.d("Retrieved sharing for selected vehicle")
                // An empty result keeps whatever sharing was already published; postValue delivers
                // a found one to observers on the main thread.
                if (sharings.isNotEmpty()) {
                    //get the first sharing returned for this user and vehicle
                    _currentSharing.postValue(sharings[0])
                }
            }, { error ->
                Timber.e(error, "Error retrieving sharing for selected vehicle")
            })
    }

    /**
     * Three outcomes. During a refresh, a non-null vehicle is reconnected from scratch. Null
     * clears the vehicle state and disconnects. A vehicle differing from the current one in VIN or
     * owned flag becomes current and is connected. Otherwise the same vehicle given again only
     * updates FcsDataSet.
     */
    fun setCurrentVehicle(vehicle: Vehicle?) {
        FcsDataSet.selectedVehicleVIN = vehicle?.vin ?: "NOT_AVAILABLE"

        if (refreshingData && vehicle != null) {
            reConnectToVehicle(vehicle)
            return
        }

        if (vehicle == null) {
            Timber.d("Set current vehicle as null")
            resetCurrentVehicle()
            stopPreviousConnectionProcess()
            remoteTimer.stopCountdown()
            disconnectDisposable?.dispose()
            // Reads the status of the vehicle being dropped and calls disconnect only when it is
            // not already DISCONNECTED; both the result and any error are only logged.
            disconnectDisposable = Single.just(remoteCurrentVehicle.bleConnectionStatus.value!!)
                .flatMap { status ->
                    FcsDataSet.connectionState = status.name
                    return@flatMap if (status != DISCONNECTED) {
                        KAAS.shared.disconnect().reactivex()
                    } else {
                        Single.just(true)
                    }
                }
                .subscribeOn(sdkScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Disconnected from vehicle")
                }, {
                    Timber.d("Disconnected from vehicle")
                })
        } else if ((vehicle.vin != _currentVehicle.value?.vin) || (vehicle.owned != _currentVehicle.value?.owned)) {
            FcsDataSet.keycoreId = vehicle.keycoreId ?: "NOT_AVAILABLE"
            FcsDataSet.isKeycoreIdEmpty = (vehicle.keycoreId == null).toString()
            Timber.d("Set current vehicle with keycoreId: ${vehicle.keycoreId}, selected vk vehicle: ${selectedVirtualKey?.vehicleId} and bleConnectionState: ${remoteCurrentVehicle.bleConnectionStatus.value?.name}")
            _currentVehicle.value = vehicle
            // The new holder starts DISCONNECTED, so when the key matches, the branch below goes
            // straight to connectToVehicle.
            remoteCurrentVehicle = RemoteCurrentVehicle(vehicle, MutableLiveData(DISCONNECTED))
            // A key already selected in the SDK for this vehicle's keycoreId is reused. Otherwise
            // running work is cancelled and selectSdkKey picks a key, then connects once that
            // succeeds.
            if (selectedVirtualKey != null && selectedVirtualKey!!.vehicleId == vehicle.keycoreId) {
                Timber.d("Selected key found for vehicle: ${selectedVirtualKey?.vehicleId} (current vehicle = ${vehicle.keycoreId})")
                if (remoteCurrentVehicle.bleConnectionStatus.value == DISCONNECTED) {
                    connectToVehicle(remoteCurrentVehicle)
                }
            } else {
                stopPreviousConnectionProcess()
                remoteTimer.stopCountdown()
                selectSdkKey(vehicle)
            }
            // Sharing is fetched in both branches, whatever the outcome of connecting.
            getSharingForVehicle(vehicle.vin)
        }
    }

    /**
     * Forces a clean reconnection. The vehicle becomes current even if unchanged, running work is
     * cancelled, the SDK link is disconnected, and connectToVehicle runs with the key already
     * selected. Disconnect errors are turned into success, so connecting still follows a failed
     * disconnect; with a closed session nothing connects, but sharing is still fetched.
     */
    private fun reConnectToVehicle(vehicle: Vehicle) {
        _currentVehicle.value = vehicle
        remoteCurrentVehicle = RemoteCurrentVehicle(vehicle, MutableLiveData(DISCONNECTED))
        FcsDataSet.keycoreId = vehicle.keycoreId ?: "NOT_AVAILABLE"
        FcsDataSet.isKeycoreIdEmpty = (vehicle.keycoreId == null).toString()
        Timber.d("Set current vehicle with keycoreId: ${vehicle.keycoreId}, selected vk vehicle: ${selectedVirtualKey?.vehicleId} and bleConnectionState: ${remoteCurrentVehicle.bleConnectionStatus.value?.name}")
        stopPreviousConnectionProcess()
        remoteTimer.stopCountdown()
        if (KAAS.shared.isSessionOpened()) {
            // The session check is cancelled here, and checkKaasSdkSession does not start while
            // this chain holds selectKeyDisposable.
            checkKaasSdkSessionDisposable?.dispose()
            selectKeyDisposable?.dispose()
            selectKeyDisposable = KAAS.shared.disconnect()
                .reactivex()
                .subscribeOn(sdkScheduler)
                .onErrorResumeNext { Single.just(true) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    connectToVehicle(remoteCurrentVehicle)
                }, { error ->
                    if (error is ApiUnauthorizedException
                        || error is ApiException && error.code == 9
                    ) {
                        Timber.d("selectSdkKey - Client device has been disabled")
                        _errorData.value = ErrorData.SDK_SESSION_CLOSED_ERROR
                    } else {
                        _errorData.value = ErrorData.VK_SELECT_ERROR
                    }
                })
        }
        getSharingForVehicle(vehicle.vin)
    }

    /**
     * Sales users get vehicles for sale in searchedVehicles, not vehicles, with the network
     * refreshing flag raised for the call. Network, deprecated-version and other errors each map
     * to their own ErrorData, while revoked sales access clears the error instead.
     */
    fun salesGetVehicles() {
        _networkRefreshing.value = true
        vehicleDisposable?.dispose()
        vehicleDisposable = vehicleRepository
            .salesGetVehicles(density)
            .subscribeOn(repositoryScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ vehicles ->
                Timber.d("Retrieved ${vehicles.size} vehicles for sale")
                _searchedVehicles.value = vehicles
                _networkRefreshing.value = false
            }, { error ->
                Timber.e(error, "Error retrieving vehicles for sale")
                when (error) {
                    is NetworkConnectionException -> _errorData.value =
                        ErrorData.NETWORK_CONNECTION_ERROR
                    is DeprecatedAppVersionException -> _errorData.value =
                        ErrorData.APP_DEPRECATED_ERROR
                    is SalesAccessRevokedException -> _errorData.value = null
                    else -> _errorData.value = ErrorData.SALES_VEHICLE_RECEPTION_ERROR
                }
                _networkRefreshing.value = false
            })
    }

    /**
     * Fills in missing picture URLs. Drivers that already have one pass through; the others get a
     * presigned URL from userRepository, written onto the same Driver object. flatMap emits
     * lookups as they finish, so the list can come back reordered. One failed lookup fails the
     * chain and keeps the old list, though URLs already written stay on their Driver objects.
     */
    private fun retrieveRelationshipsPicturesUrl() {
        retrieveDriversPicturesUrlDisposable?.dispose()
        retrieveDriversPicturesUrlDisposable = Observable.just(_userRelationships.value)
            .flatMapIterable { list -> list }
            .flatMap { driver ->
                return@flatMap if (driver.pictureUrl == null) {
                    userRepository.getUserPictureUrl(
                        driver.uuid,
                        READ
                    ).toObservable().map { url ->
                        driver.pictureUrl = url.presignedUrl
                        return@map driver
                    }
                } else {
                    Observable.just(driver)
                }
            }
            .toList()
            .subscribeOn(repositoryScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ updatedUsers ->
                Timber.d("Relationships pictures retrieved")
                _userRelationships.value = updatedUsers
            }, { error ->
                Timber.e(error, "Error retrieving relationships pictures")
            })
    }

    /**
     * Subscribes only when no live subscription exists, so calls from both init and userSignedIn
     * leave a single observer.
     */
    private fun observeBluetoothState() {
        Timber.d("Start observing bluetooth state")
        if (bluetoothStateDisposable == null || bluetoothStateDisposable?.isDisposed == true) {
            bluetoothStateDisposable = KAAS.shared
                .bluetoothStateChanged()
                .reactivex()
                .subscribeOn(sdkScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ state: BluetoothState ->
                    manageBluetoothStateChange(state)
                }, { error ->
                    Timber.e(error, "Error observing bluetooth state")
                })
        }
    }

    /**
     * Besides publishing the state, a change to READY starts a connection. This happens only when
     * the selected key's vehicleId equals the current vehicle's keycoreId and no sign-out is under
     * way.
     */
    private fun manageBluetoothStateChange(bluetoothState: BluetoothState) {
        Timber.d("Bluetooth state changed to: ${bluetoothState.name}")
        FcsDataSet.bluetoothState = bluetoothState.name
        _bluetoothState.value = bluetoothState
        if (bluetoothState == BluetoothState.READY && selectedVirtualKey != null
            && selectedVirtualKey?.vehicleId == _currentVehicle.value?.keycoreId
            && signOutStatus.value != SignOutStatus.ON_GOING
        ) {
            connectToVehicle(remoteCurrentVehicle)
        }
    }

    /**
     * Each call disposes the previous subscription, and connectToVehicle calls it every time, so
     * at most one observer is active. DISCONNECTED clears the panic and engine flags and
     * reconnects under the same key and sign-out conditions as the Bluetooth path. Every state is
     * written to both the global status and the current vehicle's holder.
     */
    private fun observeConnectionState() {
        Timber.d("Start observing connection state")
        connectionStateDisposable?.dispose()
        connectionStateDisposable = KAAS.shared
            .connectionStateChanged()
            .reactivex()
            .subscribeOn(sdkScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state: BleConnectionState ->
                Timber.d("Connection state changed to: ${state.name}")
                FcsDataSet.connectionState = state.name
                when (state) {
                    BleConnectionState.DISCONNECTED -> {
                        panicIsActivated = false
                        engineIsActivated = false
                        _bleConnectionStatus.value = DISCONNECTED
                        remoteCurrentVehicle.bleConnectionStatus.value = DISCONNECTED
                        if (selectedVirtualKey != null
                            && selectedVirtualKey?.vehicleId == _currentVehicle.value?.keycoreId
                            && signOutStatus.value != SignOutStatus.ON_GOING
                        ) {
                            connectToVehicle(remoteCurrentVehicle)
                        }
                    }
                    BleConnectionState.CONNECTING -> {
                        _bleConnectionStatus.value = CONNECTING
                        remoteCurrentVehicle.bleConnectionStatus.value = CONNECTING
                    }
                    BleConnectionState.CONNECTED -> {
                        _bleConnectionStatus.value = BleConnectionStatus.CONNECTED
                        remoteCurrentVehicle.bleConnectionStatus.value = BleConnectionStatus.CONNECTED
                    }
                    BleConnectionState.DISCONNECTING -> {
                        _bleConnectionStatus.value = BleConnectionStatus.DISCONNECTING
                        remoteCurrentVehicle.bleConnectionStatus.value =
                            BleConnectionStatus.DISCONNECTING
                    }
                }
            }, { error ->
                Timber.e(error, "Error observing connection state")
            })
    }

    /**
     * Disconnects first, ignoring errors, then takes the first emission of the SDK key list and
     * picks the key whose vehicleId equals the vehicle's keycoreId. It selects that key in the
     * SDK, stores the returned key and connects.
     */
    private fun selectSdkKey(vehicle: Vehicle) {
        Timber.d("Select virtual key for vehicle with keycoreId: ${vehicle.keycoreId} and SDK session opened = ${KAAS.shared.isSessionOpened()}")
        if (KAAS.shared.isSessionOpened()) {
            checkKaasSdkSessionDisposable?.dispose()
            selectKeyDisposable?.dispose()
            selectKeyDisposable = KAAS.shared
                .disconnect()
                .reactivex()
                .subscribeOn(sdkScheduler)
                .onErrorResumeNext { Single.just(true) }
                .flatMap { _ ->
                    KAAS.shared
                        .getVirtualKeys()
                        .reactivex()
                        .firstOrError()
                }
                .map { vks ->
                    vks.forEach { vk ->
                        if (vk.vehicleId == vehicle.keycoreId) {
                            return@map vk
                        }
                    }
                    ScenariiFcs.selectVkFailed.metCriteria("SelectVkFailedCriteriaName")
                    // Throwing inside map fails the chain, so a vehicle with no matching key
                    // reaches the error callback below as a key selection error.
                    throw VirtualKeyNotFoundException("No Virtual Key match the vehicle")
                }
                .flatMap { virtualKey ->
                    KAAS.shared
                        .selectVirtualKey(SelectVirtualKeyRequest.fromVirtualKey(virtualKey))
                        .reactivex()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ selectedVirtualKey ->
                    Timber.d("Virtual key selected")
                    this.selectedVirtualKey = selectedVirtualKey
                    connectToVehicle(remoteCurrentVehicle)
                }, { error ->
                    Timber.e(error, "Error selecting the virtual key")
                    ScenariiFcs.selectVkFailed.metCriteria("SelectVkFailedCriteriaName")
                    selectedVirtualKey = null
                    // The key is cleared in every failure. An unauthorized error, or an
                    // ApiException with code 9, is shown as a closed session, any other failure as
                    // a key selection error.
                    if (error is ApiUnauthorizedException || error is ApiException && error.code == 9) {
                        Timber.d("selectSdkKey - Client device has been disabled")
                        _errorData.value = ErrorData.SDK_SESSION_CLOSED_ERROR
                    } else {
                        _errorData.value = ErrorData.VK_SELECT_ERROR
                    }
                })
        } else {
            // With no open session nothing is attempted and the closed-session error is shown at
            // once.
            ScenariiFcs.selectVkFailed.metCriteria("SelectVkFailedCriteriaName")
            Timber.d("selectSdkKey - SDK session is closed")
            _errorData.value = ErrorData.SDK_SESSION_CLOSED_ERROR
        }
    }

    /**
     * Always (re)starts the connection-state observer, then connects only when Bluetooth is READY,
     * the given vehicle is not already CONNECTED and a key is selected. A null argument passes the
     * CONNECTED check. A connect chain that is still live is left alone rather than restarted.
     */
    fun connectToVehicle(remoteCurrentVehicle: RemoteCurrentVehicle?) {
        observeConnectionState()
        Timber.d(
            "connectToVehicle with " +
                    "bluetoothState = ${_bluetoothState.value?.name} " +
                    "and connectionState = ${remoteCurrentVehicle?.bleConnectionStatus?.value?.name} " +
                    "and connect disposed = ${connectDisposable?.isDisposed} " +
                    "for selected vk vehicle: ${selectedVirtualKey?.vehicleId} "
        )

        if (_bluetoothState.value == BluetoothState.READY
            && remoteCurrentVehicle?.bleConnectionStatus?.value != BleConnectionStatus.CONNECTED
            && selectedVirtualKey != null
        ) {
            if (connectDisposable == null || connectDisposable?.isDisposed == true) {
                connectDisposable = KAAS.shared
                    .connect(60)
                    .reactivex()
                    .retryWhen(RetryConnectionOperator(bluetoothState))
                    .subscribeOn(sdkScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Timber.d("Connected to vehicle")
                        _bleConnectionStatus.value = BleConnectionStatus.CONNECTED
                        refreshingData = false
                    }, { error ->
                        Timber.e(error, "Error connecting to the vehicle")
                        refreshingData = false
                        // A time sync failure is split by internet state. Key errors start a new
                        // key selection for the current vehicle, or show a connection error when
                        // there is none. Unknown device types get their own message, and
                        // everything else is a connection error.
                        when (error) {
                            is KaaSBleTimeSyncException -> {
                                if (ConnectionUtils.getInternetState() == ConnectionUtils.InternetState.NO_CONNECTION) {
                                    _errorData.value = ErrorData.TIME_SYNC_ERROR_OFFLINE
                                } else {
                                    _errorData.value = ErrorData.TIME_SYNC_ERROR_ONLINE
                                }
                            }
                            is VirtualKeyNotFoundException, is VirtualKeyException -> {
                                _currentVehicle.value?.let { selectSdkKey(it) }
                                    ?: run { _errorData.value = ErrorData.CONNECTION_ERROR }
                            }
                            is UnknownBleDeviceType -> {
                                _errorData.value = ErrorData.UNKNOWN_BLE_DEVICE_ERROR
                            }
                            else -> {
                                _errorData.value = ErrorData.CONNECTION_ERROR
                            }
                        }
                    })
            }
        }
    }

    /**
     * Cancels a connection attempt only while the vehicle is DISCONNECTED; in any other state the
     * connect chain keeps running.
     */
    fun stopScanning() {
        if (remoteCurrentVehicle.bleConnectionStatus.value == DISCONNECTED) {
            Timber.d("stopScanning")
            connectDisposable?.dispose()
        }
    }

    /**
     * Only one command runs at a time; a call while the chain is live reports
     * COMMAND_ALREADY_SENDING instead. An already-sending error or command error left from before
     * is cleared first, so it does not stay on screen for the new command.
     */
    fun sendCommand(command: Command) {
        Timber.d("Sending command ${command.name} to the vehicle")
        if (sendCommandDisposable == null || sendCommandDisposable?.isDisposed == true) {
            if (_errorData.value == ErrorData.COMMAND_ALREADY_SENDING ||
                _errorData.value == ErrorData.COMMAND_ERROR
            ) {
                _errorData.value = null
                _commandSending.value = false
            }
            _commandSending.value = true

            // UNLOCK_AND_DISABLE_IMMOBILIZER goes out as UNLOCK then DISABLE_IMMOBILIZER, and the
            // chain ends with the second result. doOnSuccess fires for any returned result,
            // successful or not, so each step saves history and the second is sent whatever the
            // first returned.
            val commandObservable: Single<CommandResult> = if (command == Command.UNLOCK_AND_DISABLE_IMMOBILIZER) {
                KAAS.shared.sendCommand(Command.UNLOCK)
                    .reactivex()
                    .doOnSuccess { saveHistory(Command.UNLOCK) }
                    .flatMap {
                        KAAS.shared.sendCommand(Command.DISABLE_IMMOBILIZER).reactivex()
                    }
                    .doOnSuccess { saveHistory(Command.DISABLE_IMMOBILIZER) }
            } else {
                KAAS.shared.sendCommand(command)
                    .reactivex()
                    .doOnSuccess { saveHistory(command) }
            }

            sendCommandDisposable = commandObservable
                .subscribeOn(sdkScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    Timber.d("Command ${command.name} sent to the vehicle with result ${result.name}")
                    // A successful result updates the local engine and panic flags. An immobilizer
                    // disable sets GREEN, after which the countdown callbacks move the status to
                    // its later values.
                    if (result.isSuccessful()) {
                        when (command) {
                            Command.START_REMOTE_ENGINE -> {
                                engineIsActivated = true
                            }
                            Command.STOP_REMOTE_ENGINE -> {
                                engineIsActivated = false
                            }
                            Command.START_PANIC -> panicIsActivated = true
                            Command.STOP_PANIC -> panicIsActivated = false
                            Command.DISABLE_IMMOBILIZER,
                            Command.UNLOCK_AND_DISABLE_IMMOBILIZER -> {
                                _enableStartEngineStatus.value = GREEN
                                // Each enabled start starts the remote countdown.
                                remoteTimer.startCountdown()
                            }
                            else -> {/* Nothing to do */
                            }
                        }
                    } else {
                        // Failed results map to a sharing not yet started, a sharing ended, a
                        // revoked key with an online or offline message, or a generic command
                        // error recorded in FcsDataSet. An ended sharing also resubmits the
                        // vehicles download work.
                        if (result == START_TIME_ERROR) {
                            _errorData.value = ErrorData.SHARING_NOT_STARTED_ERROR
                        } else if (result == END_TIME_ERROR) {
                            _errorData.value = ErrorData.SHARING_ENDED_ERROR
                            refreshUserVehicles()
                        } else if (result == VK_REVOKED_ERROR) {
                            // The online or offline message depends on the current internet state.
                            if (ConnectionUtils.getInternetState() == ConnectionUtils.InternetState.NO_CONNECTION) {
                                _errorData.value = ErrorData.VK_REVOKED_ERROR_OFFLINE
                            } else {
                                _errorData.value = ErrorData.VK_REVOKED_ERROR_ONLINE
                            }
                        } else {
                            _errorData.value = ErrorData.COMMAND_ERROR
                            FcsDataSet.commandErrorCodeMessage = result.name
                            FcsDataSet.commandName = command.name
                            ScenariiFcs.rckCommandFailed.metCriteria("RckCommandFailed")
                        }
                    }
                    _commandSending.value = false
                }, { error: Throwable ->
                    Timber.e(error, "Error sending the command ${command.name} vehicle")
                    // A timeout on engine start or stop is handled as if the command went through.
                    // The engine flag follows the command, and history is saved here because the
                    // doOnSuccess steps never ran.
                    if (error is TimeoutException
                        && (command == Command.START_REMOTE_ENGINE || command == Command.STOP_REMOTE_ENGINE)
                    ) {
                        engineIsActivated = command == Command.START_REMOTE_ENGINE
                        saveHistory(command)
                    } else {
                        // Key errors, alone or inside a CompositeException, start a new key
                        // selection for the current vehicle without showing an error. A composite
                        // holding several key errors starts one selection per error, each
                        // disposing the one before.
                        when (error) {
                            is CompositeException -> {
                                error.exceptions.forEach { e ->
                                    if (e is VirtualKeyException) {
                                        _currentVehicle.value?.let { selectSdkKey(it) }
                                    }
                                }
                            }
                            is VirtualKeyException -> {
                                _currentVehicle.value?.let { selectSdkKey(it) }
                            }
                            else -> {
                                _errorData.value = ErrorData.COMMAND_ERROR
                                FcsDataSet.commandErrorCodeMessage = error.message.toString()
                                FcsDataSet.commandName = command.name
                                ScenariiFcs.rckCommandFailed.metCriteria("RckCommandFailed")
                            }
                        }
                    }
                    _commandSending.value = false
                })

            if (command == Command.LOCK) {
                //the timer is stopped whenever a lock command is sent, whatever its result
                remoteTimer.stopCountdown()
            }
        } else {
            Timber.e("Error sending the command ${command.name} to the vehicle: previous command not disposed yet")
            _errorData.value = ErrorData.COMMAND_ALREADY_SENDING
        }
    }

    /**
     * Builds an entry stamped with the current time, the user's uuid, names and picture URL,
     * marked toSync, and saves it on the repository scheduler without observing back. Nothing is
     * saved when no vehicle is current.
     */
    fun saveHistory(command: Command) {
        _currentVehicle.value?.let { vehicle ->
            val commandType = getCommandTypeForHistory(command)
            val history = History(
                commandType = commandType,
                date = Date().time,
                vin = vehicle.vin,
                uuid = authenticationInterface.getUserAttributes().uuid,
                lastName = authenticationInterface.getUserAttributes().familyName,
                firstName = authenticationInterface.getUserAttributes().givenName,
                profilePictureUrl = authenticationInterface.getUserPictureUrl(),
                toSync = true
            )
            historyRepository.saveHistory(history)
                .subscribeOn(repositoryScheduler)
                .subscribe({ result ->
                    Timber.d("History saved with result $result")
                }, { error ->
                    Timber.e(error, "Error saving history")
                })
        }
    }

    /**
     * A trunk release on a vehicle whose keyfob reports hatchRelease is recorded as RELEASE_HATCH;
     * every other command goes through CommandType.fromCommand.
     */
    private fun getCommandTypeForHistory(command: Command): Int {
        return if (command == Command.RELEASE_TRUNK && _currentVehicle.value!!.keyfob!!.hatchRelease) {
            CommandType.RELEASE_HATCH.command
        } else {
            CommandType.fromCommand(command)
        }
    }

    /**
     * Check the KaaS SDK session status with a call to 'get virtual keys'.
     */
    fun checkKaasSdkSession() {
        Timber.d("Check KaaS SDK session")
        // Skips the check while a previous check or a key selection is still live; key selection
        // and reconnection also dispose this check when they start. Only session-closed errors are
        // shown, other failures are only logged.
        if (KAAS.shared.isSessionOpened()) {
            if (checkKaasSdkSessionDisposable == null || checkKaasSdkSessionDisposable?.isDisposed == true) {
                if (selectKeyDisposable == null || selectKeyDisposable?.isDisposed == true) {
                    checkKaasSdkSessionDisposable = KAAS.shared.getVirtualKeys()
                        .reactivex()
                        .subscribeOn(
                            Schedulers.from(
                                checkKaasSdkSessionExecutor
                            )
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            Timber.d("KaaS SDK session is still opened")
                        }, { error ->
                            Timber.e(error, "Error retrieving virtual keys when checking KaaS SDK session")
                            if (isSdkSessionClosedError(error)) {
                                Timber.d("checkKaasSdkSession - Client device has been disabled")
                                _errorData.value = ErrorData.SDK_SESSION_CLOSED_ERROR
                            }
                        })
                }
            }
        } else {
            Timber.d("checkKaasSdkSession - SDK session is closed")
            _errorData.value = ErrorData.SDK_SESSION_CLOSED_ERROR
        }
    }

    /**
     * True for ApiUnauthorizedException, for an ApiException with code 9 and for
     * SessionClosedException. && binds tighter than ||, so the code test applies only to
     * ApiException.
     */
    private fun isSdkSessionClosedError(t: Throwable): Boolean {
        return t is ApiUnauthorizedException
                || t is ApiException
                && t.code == 9
                || t is SessionClosedException
    }

    /**
     * Check if the current session belongs to a user with a non-verified email
     */
    fun checkUserEmailVerification() {
        Timber.d("Check user email verification")
        // Runs in viewModelScope, so the suspend call is cancelled with the ViewModel. A
        // successful answer publishes its negation, for example true for an unverified email; an
        // error publishes nothing.
        viewModelScope.launch {
            val status = authenticationInterface.isUserEmailVerified()
            if (status is AuthResult.Successful) {
                Timber.d("User email is verified = ${status.result}")
                _emailNeedsVerification.value = status.result.not()
            } else if (status is AuthResult.Error) {
                Timber.e(status.throwable, "Error checking user email verification")
            }
        }
    }

    /**
     * Refresh the authentication tokens and publish whether it succeeded.
     */
    fun refreshTokens() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so the returned Boolean can be set
            // directly on the LiveData.
            _refreshTokensSuccessfully.value = authenticationInterface.refreshTokens()
        }
    }

    /**
     * Starts the same Bluetooth observation and user data load that init runs for an already-open
     * session, again skipping sales users; no history sync is submitted here.
     */
    fun userSignedIn() {
        if (!authenticationInterface.getUserAttributes().isSalesRole) {
            observeBluetoothState()
            loadUserData()
        }
    }

    /**
     * An empty or null cached URL counts as missing. In that case a presigned URL is fetched,
     * published and cached in authenticationInterface, with null published on failure; otherwise
     * the cached value is published directly.
     */
    fun retrieveUserPictureUrl() {
        if (authenticationInterface.getUserPictureUrl().isNullOrEmpty()) {
            getUserPictureUrlDisposable?.dispose()
            getUserPictureUrlDisposable = userRepository
                .getUserPictureUrl(authenticationInterface.getUserAttributes().uuid, READ)
                .subscribeOn(repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url ->
                    Timber.d("User picture url retrieved")
                    _userPictureUrl.value = url.presignedUrl
                    authenticationInterface.setUserPictureUrl(url.presignedUrl)
                }, { error ->
                    Timber.e(error, "Error retrieving user picture url")
                    _userPictureUrl.value = null
                })
        } else {
            _userPictureUrl.value = authenticationInterface.getUserPictureUrl()
        }
    }

    /**
     * Forwards the screen's lifecycle, coroutine scope and result registry to loginUseCase without
     * keeping them in this ViewModel.
     */
    fun setLifecycle(
        lifecycle: Lifecycle,
        lifecycleScope: LifecycleCoroutineScope,
        activityResultRegistry: ActivityResultRegistry
    ) {
        loginUseCase.setLifecycle(lifecycle, lifecycleScope, activityResultRegistry)
    }
}
