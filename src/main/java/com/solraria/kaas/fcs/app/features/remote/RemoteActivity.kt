/*
 * Main screen that combines a vehicle carousel, a tabbed content pager and a side drawer menu, all
 * driven by LiveData from RemoteViewModel. onCreate reads any notification bundle, injects
 * dependencies and ties the auth navigator and view model to the lifecycle. It then registers the
 * observers and only after that builds the drawer, the carousel and the content pager. Each
 * onResume asks the view model to refresh tokens, and the result either runs initData
 * (permissions, email check, vehicle loading) or sends the user to login. The shared fields
 * notificationVehicleVin and shouldScrollAfterStart decide which carousel page is picked when
 * vehicles arrive, and sales-role users get a dealership header, other tab indexes and other
 * drawer items.
 */
package com.solraria.kaas.fcs.app.features.remote

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.PopupMenu
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthNavigator
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.EditProfileCallback
import com.solraria.kaas.fcs.app.business.secu.onPrepareContext
import com.solraria.kaas.fcs.app.core.AppConstants
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationListener
import com.solraria.kaas.fcs.app.databinding.ActivityRemoteBinding
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipActivity
import com.solraria.kaas.fcs.app.features.dealership.DealershipCache
import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipActivity
import com.solraria.kaas.fcs.app.features.drivers.DriversListener
import com.solraria.kaas.fcs.app.features.drivers.adddriver.AddDriverActivity
import com.solraria.kaas.fcs.app.features.drivers.detail.DriverDetailActivity
import com.solraria.kaas.fcs.app.features.legal.EndUserLicenseAgreementActivity
import com.solraria.kaas.fcs.app.features.remote.menu.MenuAdapter
import com.solraria.kaas.fcs.app.features.remote.menu.MenuItemAdapterListener
import com.solraria.kaas.fcs.app.features.remote.model.ErrorData
import com.solraria.kaas.fcs.app.features.settings.AppSettingsActivity
import com.solraria.kaas.fcs.app.features.settings.VehicleChooserActivity
import com.solraria.kaas.fcs.app.features.settings.VehicleSettingsActivity
import com.solraria.kaas.fcs.app.features.support.CustomerSupportActivity
import com.solraria.kaas.fcs.app.features.transfer.TransferMenuActivity
import com.solraria.kaas.fcs.app.features.vin.SearchVehicleAdapterListener
import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository
import com.solraria.kaas.fcs.app.services.repositories.SessionRepository
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository
import com.solraria.kaas.fcs.app.services.repositories.UserRepository
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.utils.AppFlavorHelper
import com.solraria.kaas.fcs.app.utils.InitialsUtils
import com.solraria.kaas.fcs.app.utils.PermissionManager
import com.solraria.kaas.fcs.app.utils.VehicleViewPagerTransformer
import com.solraria.kaas.fcs.app.utils.extensions.onlyOwnedVehicles
import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.external.BluetoothState
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Named

/**
 * Implements the carousel, search, driver, drawer-menu and auth callbacks itself, so those
 * components report user actions straight to this screen.
 */
class RemoteActivity : BaseActivity(),
    VehiclesAdapterListener,
    SearchVehicleAdapterListener,
    DriversListener,
    MenuItemAdapterListener,
    AuthNavigator.Callback {

    /**
     * Assigned in onCreate before any view access; every view reference in this class goes through
     * it.
     */
    private lateinit var binding: ActivityRemoteBinding
    /**
     * VIN carried by a new-sharing notification, set in onCreate or onNewIntent.
     * checkStartScrollIndex or checkScrollIndex clears it once the carousel has been moved to that
     * vehicle.
     */
    private var notificationVehicleVin: String? = null

    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory
    /**
     * Built lazily with the injected factory, so the first access must come after the inject call
     * in onCreate.
     */
    private val remoteViewModel: RemoteViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var dealershipCache: DealershipCache

    @Inject
    lateinit var workManager: WorkManager

    /**
     * The named qualifier selects the app-wide preferences, which hold the
     * FIRST_REQUEST_PERMISSIONS flag.
     */
    @Inject
    @Named("AppSharedPreference")
    lateinit var userSharedPreferences: SharedPreferences

    @Inject
    lateinit var sessionRepository: SessionRepository

    @Inject
    lateinit var historyRepository: HistoryRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var sharingRepository: SharingRepository

    @Inject
    lateinit var vehicleRepository: VehicleRepository

    @Inject
    lateinit var authNavigator: AuthNavigator

    @Inject
    lateinit var authenticationInterface: AuthenticationInterface

    /**
     * Created with the activity so it already exists when initVehicleViewPager attaches it and
     * sets its listener.
     */
    private val vehicleAdapter = VehiclesAdapter()
    /**
     * The three lateinit fields below are assigned in initContentScreen, setUpDrawerMenu and
     * initVehicleViewPager. The observers registered earlier in onCreate only deliver values once
     * the activity is started, so these fields are set by then.
     */
    private lateinit var contentAdapter: RemoteViewPagerAdapter
    private lateinit var menuAdapter: MenuAdapter
    private lateinit var vehicleCarousel: VehicleCarousel

    /**
     * Stays true until the first carousel page selection is handled by checkStartScrollIndex.
     * After that, page changes choose vehicles directly.
     */
    private var shouldScrollAfterStart = true
    /**
     * Kept so that displayRetryGetVehicles can dismiss an older retry popup before showing a new
     * one.
     */
    private var currentRetryDialog: AlertDialog? = null

    /**
     * Built once per activity instance, at construction time, and configured again on every
     * requestPermissionsIfNeeded call.
     */
    private val permissionManager: PermissionManager = PermissionManager.withActivity(this)
    /**
     * Each dialog reference is kept so its display method can check isShowing and avoid stacking
     * duplicates.
     */
    private var bluetoothOffDialog: AlertDialog? = null
    private var locationOffDialog: AlertDialog? = null
    /**
     * Shared by the "necessary" and the "denied" permission dialogs, so only one of the two can be
     * on screen at a time.
     */
    private var permissionsDeniedDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Timber.d("RemoteActivity - onCreate")
        // Notification launches put a nested bundle under BUNDLE_EXTRA, the same key getInstance
        // uses. Only the new-sharing event type carries a VIN to focus.
        if (intent.extras?.getBundle("BUNDLE_EXTRA") != null) {
            val eventData = intent.extras!!.getBundle("BUNDLE_EXTRA")!!
            // The type is compared with the enum ordinal, so the sender must store that ordinal as
            // an int. getInt returns 0 when the key is missing, which equals ordinal 0.
            if (eventData.getInt("TYPE_EXTRA") == AppConstants.EventType.NEW_SHARING_EXTRA_TYPE.ordinal) {
                notificationVehicleVin = eventData.getString("VIN_EXTRA")
            }
            Timber.d("Open remote activity from notification with type: ${eventData.getInt("TYPE_EXTRA")}")
        }

        // Fills the @Inject fields used in the next lines. If component is null the safe call does
        // nothing, and the following lateinit reads throw UninitializedPropertyAccessException.
        Injector.component?.inject(this)

        // The navigator gets the lifecycle, the result registry and this activity as its callback
        // here in onCreate, before the activity is started.
        authNavigator.init(lifecycle, activityResultRegistry, this)

        // The view model gets the same lifecycle, coroutine scope and result registry, so its work
        // follows this activity.
        remoteViewModel.setLifecycle(lifecycle, lifecycleScope, activityResultRegistry)

        // Observers are attached before the views are set up, but LiveData delivers nothing until
        // the activity reaches STARTED.
        observeViewModel()

        binding.appBar.titleTextView.text = getString(R.string.app_name)
        setUpDrawerMenu()
        initVehicleViewPager()
        initContentScreen()

        binding.appBar.refreshButton.setOnClickListener {
            Timber.d("User clicked on refresh button")
            // Marks the refresh as user-initiated before asking the view model to reload.
            remoteViewModel.isRefreshingData(true)
            remoteViewModel.refreshData()
        }
    }

    private fun observeViewModel() {
        with(remoteViewModel) {
            errorData.observe(this@RemoteActivity) {
                showErrorData(it)
            }
            // Local loading toggles BaseActivity's blocking dialog. Network refreshing below only
            // spins the refresh button.
            isLocalLoading.observe(this@RemoteActivity) {
                if (it) {
                    showDialog()
                } else {
                    hideDialog()
                }
            }
            isNetworkRefreshing.observe(this@RemoteActivity) {
                if (it) {
                    startRefreshAnimation()
                } else {
                    stopRefreshAnimation()
                }
            }
            // The work status list drives the same rotation as isNetworkRefreshing, so whichever
            // of the two emits last decides whether the button spins.
            areVehiclesRefreshing().observe(this@RemoteActivity) {
                setRefreshAnimation(it)
            }
            // A new vehicle list updates both the carousel and the drawer, because the drawer
            // items depend on whether any vehicle is owned.
            vehicles.observe(this@RemoteActivity) {
                updateVehicleList(it)
                updateDrawerMenu()
            }
            currentVehicle.observe(this@RemoteActivity) {
                Timber.d("Vehicle received null? ${it == null}")
                updateCurrentContentScreen(it)
            }
            searchedVehicles.observe(this@RemoteActivity) {
                updateDrawerMenu()
            }

            // A NOT_ENABLED state prompts the user to turn Bluetooth on, and READY closes that
            // prompt if it is still open.
            bluetoothState.observe(this@RemoteActivity) {
                if (it == BluetoothState.BLUETOOTH_NOT_ENABLED) {
                    enableBluetoothIfNeeded()
                }
                if (it == BluetoothState.READY) {
                    displayBluetoothOffAlert(false)
                }
            }

            emailNeedsVerification.observe(this@RemoteActivity) {
                // Compares with true so that a null value is ignored.
                if (it == true) {
                    authNavigator.openConfirmationCodeForEmailVerification()
                }
            }

            userPictureUrl.observe(this@RemoteActivity) {
                setUpUserPhoto(it)
            }

            // Null results are skipped. true runs initData and false sends the user to login.
            // Because onResume requests a refresh every time, each successful result runs initData
            // again.
            refreshTokensSuccessfully.observe(this@RemoteActivity) { successful ->
                successful?.let {
                    if (it) {
                        initData()
                    } else {
                        startLoginAndFinishEverythingElse()
                    }
                }
            }
        }
    }

    /**
     * A null vehicle resets the title to the app name and the content pager to its no-vehicle
     * state. Otherwise the title shows the model name.
     */
    private fun updateCurrentContentScreen(vehicle: Vehicle?) {
        if (vehicle == null) {
            updateContentScreen(null, null)
            binding.appBar.titleTextView.text = getString(R.string.app_name)
        } else {
            val vehicles = remoteViewModel.vehicles.value
            updateContentScreen(vehicles, vehicle)
            binding.appBar.titleTextView.text = vehicle.model
        }
    }

    /**
     * A null list is ignored entirely, which leaves the carousel showing its previous vehicles.
     */
    private fun updateVehicleList(vehicles: List<Vehicle>?) {
        vehicles?.let {
            Timber.d("${vehicles.size} vehicles received")
            vehicleAdapter.setVehicles(vehicles)
            // Posting waits until the pager has laid out the new pages, so the page transformer is
            // applied to them.
            binding.vehicleCarousel.vehicleViewPager.post {
                binding.vehicleCarousel.vehicleViewPager.requestTransform()
            }
            vehicleCarousel.updateVehicleCarouselVisibility(vehicles)
            // With an empty list the pending notification VIN is kept for a later emission.
            if (vehicles.isNotEmpty()) {
                checkScrollIndex(vehicles)
            }
        }
    }

    /**
     * Only the first WorkInfo is checked. For example, [RUNNING, SUCCEEDED] starts the rotation,
     * [ENQUEUED] or [BLOCKED] stops it, and an empty list leaves the rotation as it is.
     */
    private fun setRefreshAnimation(refreshingVehicles: List<WorkInfo>) {
        if (refreshingVehicles.isNotEmpty()) {
            if (refreshingVehicles[0].state.isFinished ||
                refreshingVehicles[0].state == WorkInfo.State.ENQUEUED ||
                refreshingVehicles[0].state == WorkInfo.State.BLOCKED
            ) {
                stopRefreshAnimation()
            } else {
                startRefreshAnimation()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs the onPrepareContext extension on this activity every time it becomes visible.
        this.onPrepareContext()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("RemoteActivity - onResume")

        // Both an authenticated user and an open session are required. The token refresh result
        // comes back through the refreshTokensSuccessfully observer.
        if (authenticationInterface.isUserAuthenticated() && KAAS.shared.isSessionOpened) {
            remoteViewModel.refreshTokens()
        } else {
            Timber.d("RemoteActivity - User is authenticated")
            startLoginAndFinishEverythingElse()
        }
    }

    /**
     * Runs after each successful token refresh. It checks permissions and email verification, then
     * loads vehicles along the owner path or the sales path.
     */
    private fun initData() {
        requestPermissionsIfNeeded()
        remoteViewModel.checkUserEmailVerification()

        if (!authenticationInterface.getUserAttributes().isSalesRole()) {
            remoteViewModel.refreshUserVehicles()
            // Connects using the current vehicle the view model keeps, after asking it to refresh
            // the user's vehicles.
            remoteViewModel.connectToVehicle(remoteViewModel.remoteCurrentVehicle)
            remoteViewModel.checkKaasSdkSession()
        } else {
            remoteViewModel.salesGetVehicles()

            // On the sales path the carousel is emptied and hidden. The content is built with a
            // null list, so the tab bar and pager treat it as having no vehicle list.
            vehicleAdapter.setVehicles(mutableListOf())
            vehicleCarousel.updateVehicleCarouselVisibility(null)

            updateContentScreen(null, remoteViewModel.currentVehicle.value)
        }
    }

    override fun onPause() {
        Timber.d("RemoteActivity - onPause")
        // Closes the drawer so it is not still open when the user comes back.
        if (binding.drawerLayout.isDrawerOpen(binding.menu.root)) {
            binding.drawerLayout.closeDrawer(binding.menu.root)
        }
        // Scanning stops while the screen is not in the foreground and starts again through
        // initData after the next token refresh.
        remoteViewModel.stopScanning()
        super.onPause()
    }

    /**
     * With the SINGLE_TOP flag set by getInstance, a new launch while this screen is on top
     * arrives here instead of creating a new instance. Only the pending VIN is updated, and
     * checkScrollIndex acts on it when the vehicle list next changes.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val eventData = intent?.extras?.getBundle("BUNDLE_EXTRA")
        if (eventData != null) {
            if (eventData.getInt("TYPE_EXTRA") == AppConstants.EventType.NEW_SHARING_EXTRA_TYPE.ordinal) {
                notificationVehicleVin = eventData.getString("VIN_EXTRA")
            }
            Timber.d("Remote activity new intent from notification with type: ${eventData.getInt("TYPE_EXTRA")}")
        }
    }

    override fun onBackPressed() {
        Timber.d("RemoteActivity - onBackPressed")
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (binding.drawerLayout.isDrawerOpen(binding.menu.root)) {
            binding.drawerLayout.closeDrawer(binding.menu.root)
        } else {
            super.onBackPressed()
        }
    }

    private fun requestPermissionsIfNeeded() {
        // In the Chinese flavor, the very first request goes through the explanation dialog
        if (AppFlavorHelper.isChineseFlavor() && userSharedPreferences.getBoolean(
                FIRST_REQUEST_PERMISSIONS,
                true
            )
        ) {
            // Only the explanation dialog is shown on this first pass. Its Allow button calls this
            // method again, and by then the flag is false, so the system request runs.
            displayPermissionsNecessary()
            // commit = false writes the flag asynchronously through apply.
            userSharedPreferences.edit(commit = false) { putBoolean(FIRST_REQUEST_PERMISSIONS, false) }
            return
        }
        // Skips re-requesting while the user still has a permission dialog in front of them.
        if (permissionsDeniedDialog?.isShowing == true) {
            return // permission dialog is already displayed
        }

        // Android runtime permissions
        // Note: Bluetooth permissions are needed on Android 12+ to allow Bluetooth scan and connection
        val permissionsList = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // For example, on API 30 only fine location is requested, while on API 31 (S) and above
        // three permissions are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionsList.add(Manifest.permission.BLUETOOTH_SCAN)
            permissionsList.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        permissionManager
            .withPermissions(*permissionsList.toTypedArray())
            .onPermissionsGranted {
                // Bluetooth is enabled first and then Location
                if (enableBluetoothIfNeeded()) {
                    enableLocationIfNeeded()
                }
            }
            .onPermissionsRationaleShouldBeShown { displayPermissionsNecessary() }
            .onPermissionsDenied { displayPermissionsDenied() }
            .check()
    }

    /**
     * Reuses the guarded dialog field, so it does not appear over the denied dialog. Allow runs
     * the whole request flow again and Deny moves on to the denied explanation.
     */
    private fun displayPermissionsNecessary() {
        if (permissionsDeniedDialog?.isShowing == true) {
            return // permission dialog is already displayed
        }
        permissionsDeniedDialog = AlertDialog.Builder(this)
            .setTitle(R.string.permissions_required)
            .setMessage(
                R.string.permissions_required_location
            )
            .setPositiveButton(R.string.allow) { dialog, _ ->
                dialog.dismiss()
                requestPermissionsIfNeeded()
            }
            .setNegativeButton(R.string.deny) { dialog, _ ->
                dialog.dismiss()
                displayPermissionsDenied()
            }
            .show()
    }

    /**
     * Informational only: OK just closes the dialog, and nothing asks for the permissions again
     * until the next requestPermissionsIfNeeded call.
     */
    private fun displayPermissionsDenied() {
        if (permissionsDeniedDialog?.isShowing == true) {
            return // permission dialog is already displayed
        }
        permissionsDeniedDialog = AlertDialog.Builder(this)
            .setTitle(R.string.permissions_required)
            .setMessage(R.string.permissions_denied_location)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Shows the alert when the adapter is off or turning off, then returns isEnabled, which is
     * true only in STATE_ON. For example, during STATE_TURNING_ON no alert is shown but false is
     * returned, so the caller skips the location check.
     */
    private fun enableBluetoothIfNeeded(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter.state == BluetoothAdapter.STATE_OFF || bluetoothAdapter.state == BluetoothAdapter.STATE_TURNING_OFF) {
            displayBluetoothOffAlert(true)
        }
        return bluetoothAdapter.isEnabled
    }

    /**
     * display true shows the alert once and false closes any open one. Turn on calls enable()
     * directly, and Keep off just closes the dialog.
     */
    private fun displayBluetoothOffAlert(display: Boolean) {
        if (display) {
            if (bluetoothOffDialog?.isShowing == true) {
                return // bluetooth dialog is already displayed
            }
            bluetoothOffDialog = AlertDialog.Builder(this)
                .setTitle(R.string.bluetooth_off_title)
                .setMessage(R.string.bluetooth_off_message)
                .setPositiveButton(R.string.turn_on) { _, _ -> BluetoothAdapter.getDefaultAdapter().enable() }
                .setNegativeButton(R.string.keep_off) { _, _ -> }
                .show()
                .apply { setOnDismissListener { enableLocationIfNeeded() } }
        } else {
            bluetoothOffDialog?.dismiss()
        }
    }

    /**
     * The dialog appears only when both GPS and network providers are off, and the method returns
     * true only when both are on. For example, with GPS on and network off, no dialog is shown and
     * false is returned.
     */
    private fun enableLocationIfNeeded(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (!gpsEnabled && !networkEnabled) {
            // An alert is already on screen, so this returns the result without building another
            // one.
            if (locationOffDialog?.isShowing == true) {
                return gpsEnabled && networkEnabled
            }
            locationOffDialog = AlertDialog.Builder(this)
                .setTitle(R.string.location_off_title)
                .setMessage(R.string.location_off_message)
                .setPositiveButton(R.string.turn_on) {
                    _,
                    _,
                    ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .setNegativeButton(R.string.keep_off) { dialog, _ -> dialog.dismiss() }
                .show()
        }
        return gpsEnabled && networkEnabled
    }

    private fun initVehicleViewPager() {
        // The remote tab starts selected, matching content page 0.
        binding.remoteTabbar.remoteButton.isSelected = true

        binding.vehicleCarousel.vehicleViewPager.adapter = vehicleAdapter
        vehicleAdapter.setAdapterListener(this)
        binding.vehicleCarousel.vehicleViewPager.apply {
            // Turning off clipping and keeping three pages offscreen lets neighbouring vehicles
            // stay drawn at the edges of the carousel.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
        }

        // The factory returns a carousel variant chosen by the sales role. It controls visibility
        // and page-selected behaviour.
        vehicleCarousel = CarouselViewFactory.getVehicleCarousel(
            binding.vehicleCarousel,
            authenticationInterface.getUserAttributes().isSalesRole()
        )
        binding.vehicleCarousel.vehicleViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Timber.d("Page $position selected in the carousel with shouldScrollAfterStart = $shouldScrollAfterStart")

                // Passes the vehicle count, using 0 when the list is not loaded yet.
                vehicleCarousel.onPageSelected(position, remoteViewModel.vehicles.value?.size ?: 0)

                // The first selection goes to checkStartScrollIndex. Later selections make the
                // page's vehicle current only if its VIN differs from the current one, so the same
                // vehicle is never set twice.
                if (shouldScrollAfterStart) {
                    checkStartScrollIndex()
                } else if (remoteViewModel.getVehicleAt(position) != null &&
                    remoteViewModel.getVehicleAt(position)?.vin != remoteViewModel.currentVehicle.value?.vin
                ) {
                    onVehicleChosen(remoteViewModel.getVehicleAt(position)!!)
                }
            }
        })

        binding.vehicleCarousel.vehicleViewPager.setPageTransformer(VehicleViewPagerTransformer())
        vehicleCarousel.updateVehicleCarouselVisibility(remoteViewModel.vehicles.value)
    }

    /**
     * Clears the user-refresh flag before switching vehicles, so the switch is not treated as a
     * manual refresh.
     */
    override fun onVehicleChosen(vehicle: Vehicle) {
        Timber.d("onVehicleChosen with keycoreId: %s", vehicle.keycoreId)
        remoteViewModel.isRefreshingData(false)
        remoteViewModel.setCurrentVehicle(vehicle)
    }

    override fun scrollToVehicle(position: Int) {
        Timber.d("scrollToVehicle at position: %d", position)
        // Smooth scrolling fires the page callback, which then makes that vehicle current.
        binding.vehicleCarousel.vehicleViewPager.setCurrentItem(position, true)
    }

    /**
     * Tab-to-page mapping: owners use pages 0, 1 and 2. For sales users the second button does
     * nothing and the third opens page 1.
     */
    private fun initContentScreen() {
        binding.remoteTabbar.remoteButton.setOnClickListener {
            binding.contentViewPager.setCurrentItem(0, true)
        }
        binding.remoteTabbar.secondButton.setOnClickListener {
            val isSales = authenticationInterface.getUserAttributes().isSalesRole()
            if (!isSales) {
                binding.contentViewPager.setCurrentItem(1, true)
            }
        }
        binding.remoteTabbar.thirdButton.setOnClickListener {
            val isSales = authenticationInterface.getUserAttributes().isSalesRole()
            val index = if (isSales) {
                1
            } else 2
            binding.contentViewPager.setCurrentItem(index, true)
        }

        // Sets the starting page and selection indicator before the page callback is registered.
        binding.contentViewPager.setCurrentItem(0, false)
        binding.remoteTabbar.setTabCount(3)
        binding.remoteTabbar.vphContent.setSelectedIndex(0)
        binding.contentViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.remoteTabbar.vphContent.setSelectedIndex(position)
                // Only positions 0 to 2 change the button states. Any other position just moves
                // the indicator.
                when (position) {
                    0 -> {
                        binding.remoteTabbar.remoteButton.isSelected = true
                        binding.remoteTabbar.secondButton.isSelected = false
                        binding.remoteTabbar.thirdButton.isSelected = false
                    }
                    1 -> {
                        binding.remoteTabbar.remoteButton.isSelected = false
                        binding.remoteTabbar.secondButton.isSelected = true
                        binding.remoteTabbar.thirdButton.isSelected = false
                    }
                    2 -> {
                        binding.remoteTabbar.remoteButton.isSelected = false
                        binding.remoteTabbar.secondButton.isSelected = false
                        binding.remoteTabbar.thirdButton.isSelected = true
                    }
                }
            }
        })

        binding.contentViewPager.isUserInputEnabled = true

        // The adapter is created here, and its first content comes from whatever the view model
        // already holds.
        contentAdapter = RemoteViewPagerAdapter(this)
        binding.contentViewPager.adapter = contentAdapter
        updateContentScreen(remoteViewModel.vehicles.value, remoteViewModel.currentVehicle.value)
    }

    /**
     * Both helpers read the sales role again on each call instead of caching it.
     */
    private fun updateContentScreen(vehicles: List<Vehicle>?, currentVehicle: Vehicle?) {
        Timber.d("updateContentScreen with vehicles list size: ${vehicles?.size} and current vehicle with keycoreId: ${currentVehicle?.keycoreId}")
        updateNavToolBar(authenticationInterface.getUserAttributes().isSalesRole(), vehicles, currentVehicle)
        updateContentViewPager(authenticationInterface.getUserAttributes().isSalesRole(), vehicles, currentVehicle)
    }

    /**
     * Sales users see the dealership header and no tab bar. Owners get 3 tabs (history, users) for
     * an owned current vehicle and 2 tabs (schedule) for a non-owned one. With no list or no
     * current vehicle they get 1 tab.
     */
    private fun updateNavToolBar(isSales: Boolean, vehicles: List<Vehicle>?, currentVehicle: Vehicle?) {
        if (isSales) {
            binding.dealershipLayout.visibility = View.VISIBLE
            setSelectedDealership()
            binding.remoteTabbar.navToolBar.visibility = View.GONE
        } else {
            binding.remoteTabbar.navToolBar.visibility = View.VISIBLE
            binding.dealershipLayout.visibility = View.GONE
            if (!vehicles.isNullOrEmpty() && currentVehicle != null) {
                if (currentVehicle.owned == true) {
                    binding.remoteTabbar.setTabCount(3)
                    binding.remoteTabbar.secondTextView.setText(R.string.history)
                    binding.remoteTabbar.secondImageView.setImageResource(
                        R.drawable.tab_history_selector
                    )
                    binding.remoteTabbar.thirdTextView.setText(R.string.users)
                    binding.remoteTabbar.thirdImageView.setImageResource(
                        R.drawable.tab_users_selector
                    )
                } else {
                    binding.remoteTabbar.setTabCount(2)
                    binding.remoteTabbar.secondTextView.setText(R.string.my_schedule)
                    binding.remoteTabbar.secondImageView.setImageResource(
                        R.drawable.tab_schedule_selector
                    )
                }
            } else {
                binding.remoteTabbar.setTabCount(1)
            }
        }
    }

    private fun setSelectedDealership() {
        // A null or blank dealership name leaves the text empty instead of formatting the template
        // with nothing.
        binding.dealershipTextView.text = if (dealershipCache.selectedDealership?.name.isNullOrBlank()) {
            ""
        } else {
            getString(
                R.string.dealership_name_in_remote,
                dealershipCache.selectedDealership?.name
            )
        }
    }

    private fun updateContentViewPager(isSales: Boolean, vehicles: List<Vehicle>?, currentVehicle: Vehicle?) {
        // owned is nullable, and null counts as not owned.
        val isCurrentVehicleOwned = currentVehicle?.owned ?: false

        contentAdapter.updateAdapter(isSales, !vehicles.isNullOrEmpty(), isCurrentVehicleOwned, currentVehicle?.vin)
    }

    // driver's callback
    fun openAddDriverScreen() {
        // Requires a current vehicle; the !! throws if currentVehicle holds null.
        startActivity(AddDriverActivity.getInstance(this, remoteViewModel.currentVehicle.value!!))
    }

    /**
     * Opens the driver detail for the current vehicle, which must also be non-null here.
     */
    override fun onDriverChosen(driver: Driver) {
        startActivity(
            DriverDetailActivity.getInstance(
                this,
                driver,
                true,
                remoteViewModel.currentVehicle.value!!
            )
        )
    }

    override fun transferVehicle(vehicle: Vehicle) {
        // Starts the transfer flow for this one vehicle's VIN, while the drawer item passes null
        // instead.
        startActivity(TransferMenuActivity.getInstance(this, vehicle.vin))
    }

    /**
     * The expired flag goes to BaseActivity's signUserOut. The screen then returns to the first
     * tab and clears the drawer's initials and photo.
     */
    private fun signOut(expired: Boolean) {
        Timber.d("Sign user out")
        signUserOut(expired)
        binding.contentViewPager.setCurrentItem(0, true)
        binding.menu.menuDrawer.initialsDrawerTextView.text = ""
        setUpUserPhoto(null)
    }

    private fun displaySessionExpired() {
        // Reached from the SDK_SESSION_CLOSED_ERROR case, so the sign-out is flagged as expired.
        signOut(true)
    }

    /**
     * Picks the start-up vehicle. The default is index 0, a notification VIN match wins, and with
     * no notification pending the vehicle whose keycoreId equals the selected key's vehicleId
     * wins. For example, with A, B, C and a notification for C, index 2 is chosen and the VIN is
     * cleared.
     */
    private fun checkStartScrollIndex() {
        if (shouldScrollAfterStart) {
            var foundVehicle: Vehicle?
            var foundIndex = 0

            val vehicles = remoteViewModel.vehicles.value
            if (!vehicles.isNullOrEmpty()) {
                foundVehicle = vehicles[0]
                vehicles.forEachIndexed { index, vehicle ->
                    if (notificationVehicleVin != null && vehicle.vin == notificationVehicleVin) {
                        notificationVehicleVin = null
                        foundVehicle = vehicle
                        foundIndex = index
                    } else if (notificationVehicleVin == null &&
                        vehicle.keycoreId == remoteViewModel.selectedVirtualKey?.vehicleId
                    ) {
                        foundVehicle = vehicle
                        foundIndex = index
                    }
                }

                // If the carousel is already on that page no page change will fire, so the vehicle
                // is chosen directly. Otherwise the carousel scrolls there.
                if (binding.vehicleCarousel.vehicleViewPager.currentItem == foundIndex) {
                    onVehicleChosen(foundVehicle!!)
                } else {
                    scrollToVehicle(foundIndex)
                }
            }
        }
        // Cleared even when the list was empty, so the start-up selection runs at most once per
        // activity instance.
        shouldScrollAfterStart = false
    }

    /**
     * Handles a notification VIN that arrives after start-up. It scrolls to every matching index
     * and clears the VIN even when no vehicle matches.
     */
    private fun checkScrollIndex(vehicles: List<Vehicle>) {
        if (!shouldScrollAfterStart && notificationVehicleVin != null) {
            vehicles.forEachIndexed { index, vehicule ->
                if (vehicule.vin == notificationVehicleVin) {
                    scrollToVehicle(index)
                }
            }
            notificationVehicleVin = null
        }
    }

    /**
     * Maps each error to a message, a retry popup, a sign-out or a confirmation dialog. Null and
     * unlisted values show nothing.
     */
    private fun showErrorData(errorData: ErrorData?) {
        when (errorData) {
            ErrorData.COMMAND_ALREADY_SENDING -> {
                displayError(R.string.command_already_sending)
            }
            ErrorData.SHARING_NOT_STARTED_ERROR -> {
                displayError(R.string.sharing_not_started_error)
            }
            ErrorData.SHARING_ENDED_ERROR -> {
                displayError(R.string.sharing_ended_error)
            }

            ErrorData.SDK_SESSION_CLOSED_ERROR -> {
                displaySessionExpired()
            }
            ErrorData.BASIC_ERROR -> {
                displayError(R.string.error)
            }
            ErrorData.COMMAND_ERROR -> {
                displayError(R.string.command_error)
            }
            ErrorData.SALES_VEHICLE_RECEPTION_ERROR -> {
                displayError(R.string.vehicle_not_retrieved_message)
            }
            ErrorData.VK_SELECT_ERROR -> {
                displayRetryGetVehicles()
            }
            ErrorData.TIME_SYNC_ERROR_OFFLINE -> {
                displayError(R.string.time_sync_offline_error)
            }
            ErrorData.TIME_SYNC_ERROR_ONLINE -> {
                displayError(R.string.time_sync_online_error)
            }
            ErrorData.NETWORK_CONNECTION_ERROR -> {
                displayNetworkConnectionError()
            }
            ErrorData.VK_REVOKED_ERROR_ONLINE -> {
                displayVkRevokedErrorOnline()
            }
            ErrorData.VK_REVOKED_ERROR_OFFLINE -> {
                displayError(R.string.vk_revoked_error_offline)
            }
            ErrorData.UNKNOWN_BLE_DEVICE_ERROR -> {
                displayError(R.string.unknown_ble_device_error)
            }
            ErrorData.CONNECTION_ERROR -> {
                displayError(R.string.connection_error)
            }
            else -> {}
        }
    }

    private fun displayRetryGetVehicles() {
        // a previous retry popup is dismissed before showing a new one
        currentRetryDialog?.dismiss()
        currentRetryDialog = AlertDialog.Builder(this)
            .setMessage(R.string.error_retrieving_vehicles)
            .setPositiveButton(R.string.retry) { _, _ -> remoteViewModel.refreshUserData() }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun displayVkRevokedErrorOnline() {
        // The tag lookup keeps a single confirmation fragment. An existing one is shown again
        // instead of being added twice.
        supportFragmentManager.findFragmentByTag(VK_REVOKED_ERROR_DIALOG).let {
            if (it == null) {
                val message = getString(R.string.vk_revoked_error_online)
                supportFragmentManager.beginTransaction()
                    .add(
                        ConfirmationDialog.newInstance(
                            message = message,
                            confirmButtonLabel = R.string.ok,
                            confirmationListener = object : ConfirmationListener {
                                override fun onConfirm() {
                                    // Confirming reloads the user's vehicles.
                                    remoteViewModel.refreshUserVehicles()
                                }

                                override fun onDecline() {}
                            }
                        ),
                        VK_REVOKED_ERROR_DIALOG
                    )
                    .commit()
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .show(it)
                    .commit()
            }
        }
    }

    // region remote menu

    private fun setUpDrawerMenu() {
        // Fills in the user info first, then wires the menu and close buttons to toggle the
        // drawer.
        setUpUserInfo()

        binding.appBar.menuButton.setOnClickListener {
            if (binding.drawerLayout.isDrawerOpen(binding.menu.root)) {
                binding.drawerLayout.closeDrawer(binding.menu.root)
            } else {
                binding.drawerLayout.openDrawer(binding.menu.root)
            }
        }

        binding.menu.menuDrawer.closeDrawerButton.setOnClickListener {
            binding.drawerLayout.closeDrawer(binding.menu.root)
        }

        // The PopupMenu has no anchor and serves only as a Menu container for the inflated XML.
        // MenuAdapter renders those items in the RecyclerView.
        val popupMenu = PopupMenu(this, null)
        MenuInflater(this).inflate(R.menu.drawer_menu, popupMenu.menu)

        val layoutManager = LinearLayoutManager(this)
        menuAdapter = MenuAdapter(popupMenu.menu, this)

        binding.menu.menuDrawer.menuDrawerListView.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = menuAdapter
        }

        updateDrawerMenu()
    }

    private fun openDealershipList() {
        startActivity(SelectDealershipActivity.getStartIntent(this, true))
    }

    /**
     * Chooses the item set from the role and the data. Owners with at least one owned vehicle get
     * set 0 and owners with none get set 1. Sales users with searched vehicles get set 2 and those
     * with no search results get set 3. The adapter defines what each set contains.
     */
    private fun updateDrawerMenu() {
        val isSales = authenticationInterface.getUserAttributes().isSalesRole()
        if (isSales) {
            if (remoteViewModel.searchedVehicles.value.isNullOrEmpty()) {
                // sales, no vehicle searched
                menuAdapter.updateItems(3)
            } else {
                // sales, vehicles searched
                menuAdapter.updateItems(2)
            }
        } else {
            val vehicles = remoteViewModel.vehicles.value?.onlyOwnedVehicles()
            if (vehicles.isNullOrEmpty()) {
                // no owned vehicle
                menuAdapter.updateItems(1)
            } else {
                // at least one owned vehicle
                menuAdapter.updateItems(0)
            }
        }
    }

    fun setUpUserInfo() {
        // Runs only with an authenticated user and an open session, so after sign-out the drawer
        // keeps whatever signOut left.
        if (authenticationInterface.isUserAuthenticated() && KAAS.shared.isSessionOpened) {
            with(authenticationInterface.getUserAttributes()) {
                // The resource flag removes the space. For example, family name "A" and given name
                // "B" give "AB" when the flag is true and "A B" when it is false.
                val userName = if (resources.getBoolean(R.bool.usePhoneNumberAsPrimaryKeyForContact)) {
                    "$familyName$givenName"
                } else {
                    "$familyName $givenName"
                }
                val initials = InitialsUtils.getInitials(userName)
                binding.menu.menuDrawer.userDrawerTextView.text = userName
                binding.menu.menuDrawer.initialsDrawerTextView.text = initials
                // The photo URL arrives later through the userPictureUrl observer, which calls
                // setUpUserPhoto.
                remoteViewModel.retrieveUserPictureUrl()
            }
        }
    }

    /**
     * Initials are shown unless a photo has loaded. With a null URL the placeholder image is set
     * and the initials stay visible.
     */
    private fun setUpUserPhoto(userPicUrl: String?) {
        if (userPicUrl != null) {
            Glide.with(this)
                .load(userPicUrl)
                .error(R.drawable.ic_bg_user_nopic)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.menu.menuDrawer.initialsDrawerTextView.visibility = View.VISIBLE
                        // Returning false lets Glide continue and put the error drawable into the
                        // image view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.menu.menuDrawer.initialsDrawerTextView.visibility = View.INVISIBLE
                        // Returning false lets Glide set the loaded drawable, while the initials
                        // are hidden but still take up their space.
                        return false
                    }
                })
                .into(binding.menu.menuDrawer.userDrawerImageView)
        } else {
            binding.menu.menuDrawer.initialsDrawerTextView.visibility = View.VISIBLE
            binding.menu.menuDrawer.userDrawerImageView.setImageResource(R.drawable.ic_bg_user_nopic)
        }
    }

    override fun onItemClick(menuItem: MenuItem) {
        when (menuItem.itemId) {
            R.id.receive_vehicle -> {
                startActivity(ClaimOwnershipActivity.getInstance(this))
            }
            R.id.edit_vehicles -> {
                val vehicles = remoteViewModel.vehicles.value
                // Only owners with a loaded list act here. With 0 owned vehicles an error shows,
                // with 1 that vehicle's settings open directly, and with 2 or more the chooser
                // opens.
                if (!authenticationInterface.getUserAttributes().isSalesRole() && vehicles != null) {
                    val vehiclesOwned = vehicles.onlyOwnedVehicles()
                    when (vehiclesOwned.size) {
                        0 -> {
                            displayError(R.string.no_vehicle_to_edit)
                        }
                        1 -> {
                            startActivity(VehicleSettingsActivity.getInstance(this, vehiclesOwned[0]))
                        }
                        else -> {
                            startActivity(VehicleChooserActivity.getInstance(this))
                        }
                    }
                }
            }
            R.id.edit_profile -> {
                val isSales = authenticationInterface.getUserAttributes().isSalesRole()
                // Sales users can only change their password, while owners get the full profile
                // editor.
                if (isSales) {
                    authNavigator.openChangePassword()
                } else {
                    authNavigator.openEditProfile(
                        object : EditProfileCallback {
                            override fun onComplete() {
                                // Launching in lifecycleScope runs the drawer refresh on the main
                                // thread and drops it if the activity is destroyed first.
                                lifecycleScope.launch {
                                    setUpUserInfo()
                                }
                            }
                        }
                    )
                }
            }
            R.id.transfer_vehicle -> {
                // A null VIN starts the transfer menu without a preselected vehicle.
                startActivity(TransferMenuActivity.getInstance(this, null))
            }
            R.id.app_settings -> {
                startActivity(AppSettingsActivity.getInstance(this))
            }
            R.id.change_dealership -> {
                openDealershipList()
            }
            R.id.help -> {
                startActivity(CustomerSupportActivity.getInstance(this))
            }
            R.id.user_agreement -> {
                startActivity(EndUserLicenseAgreementActivity.getInstance(this))
            }
            R.id.sign_out -> {
                signOut(false)
            }
        }
    }

    private fun startRefreshAnimation() {
        // Clears any running rotation before starting a fresh one.
        stopRefreshAnimation()
        val rotation = AnimationUtils.loadAnimation(this, R.anim.rotate)
        binding.appBar.refreshButton.startAnimation(rotation)
    }

    private fun stopRefreshAnimation() {
        binding.appBar.refreshButton.clearAnimation()
    }

    override fun onEditProfileResultSuccessful() {
        // Refresh the user info shown in the drawer
        setUpUserInfo()
    }

    /**
     * Holds the preference key and the fragment tag used above, plus the launch intent builder.
     */
    companion object {
        private const val FIRST_REQUEST_PERMISSIONS = "first_request_permissions"
        private const val VK_REVOKED_ERROR_DIALOG = "vk_revoked_error_dialog"

        fun getInstance(
            context: Context,
            extras: Bundle? = null
        ): Intent {
            // Nests the extras under BUNDLE_EXTRA, the key that onCreate and onNewIntent read.
            val intent = Intent(context, RemoteActivity::class.java).putExtra("BUNDLE_EXTRA", extras)
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and finishes the
            // activities above it. The new extras then arrive through onNewIntent.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }
}
