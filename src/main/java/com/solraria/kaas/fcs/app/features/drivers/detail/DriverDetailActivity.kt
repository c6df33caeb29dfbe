/*
 * Shows one driver's contact details, photo and vehicles; in editable mode it lets the user
 * confirm and save a sharing, and in view-only mode it loads an existing sharing and its history.
 * onCreate injects the repositories, hands them to DriverDetailViewModel, lets the view model read
 * the intent, and then wires the screen. From then on every update arrives through the view
 * model's LiveData observers. The top pager lists vehicles and reports the selected one back to
 * the view model, and the bottom pager holds the permissions and history tabs. A progress dialog
 * is shown before saving or retrieving a sharing and hidden when the matching result or an error
 * arrives, and a saved or revoked sharing opens RemoteActivity.
 */
package com.solraria.kaas.fcs.app.features.drivers.detail

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationListener
import com.solraria.kaas.fcs.app.databinding.ActivityDriverDetailBinding
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.fcs.app.features.remote.VehiclesAdapter
import com.solraria.kaas.fcs.app.features.remote.VehiclesAdapterListener
import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository
import com.solraria.kaas.fcs.app.services.repositories.UserRepository
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.utils.GlideUrlCustomCacheKey
import com.solraria.kaas.fcs.app.utils.VehicleViewPagerTransformer
import com.google.android.material.tabs.TabLayoutMediator
import java.io.Serializable
import javax.inject.Inject

class DriverDetailActivity : IKeyActionBarActivity() {

    private lateinit var binding: ActivityDriverDetailBinding
    private lateinit var driverDetailViewModel: DriverDetailViewModel
    /**
     * Created with the activity itself, so the pager and the vehicles observer share one adapter
     * instance for the whole lifetime of the screen.
     */
    private val vehicleAdapter = VehiclesAdapter(R.color.colorTextDark)
    private lateinit var contentAdapter: DriverDetailViewPagerAdapter
    @Inject
    lateinit var sharingRepository: SharingRepository
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var vehicleRepository: VehicleRepository

    companion object {
        /**
         * Builds the launch intent that the view model later reads in checkIntentExtra; driver and
         * vehicle are cast to Serializable, so the cast throws ClassCastException if those models
         * stop implementing it.
         */
        fun getInstance(context: Context, driver: Driver, viewOnly: Boolean, vehicle: Vehicle) = Intent(context, DriverDetailActivity::class.java).apply {
            putExtra("DRIVER_EXTRA", driver as Serializable)
            putExtra("VIEWONLY_EXTRA", viewOnly)
            putExtra("VEHICLE_EXTRA", vehicle as Serializable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDriverDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before initViewModel, because the repositories are lateinit; if getComponent
        // returns null, injection is skipped and reading them on the next lines throws
        // UninitializedPropertyAccessException.
        Injector.getComponent()?.inject(this)
        driverDetailViewModel = ViewModelProvider(this).get(DriverDetailViewModel::class.java)
        driverDetailViewModel.initViewModel(vehicleRepository, sharingRepository, userRepository)
        // Has to come before setupScreen and the adapter creation, since both depend on
        // isViewOnly, which is derived from these extras.
        driverDetailViewModel.checkIntentExtra(intent)
        setupScreen()
        initVehicleViewPager()
        observeViewModel()
        // Observers registered above only deliver values once the activity is started, so the
        // updateHistory calls inside them run after this lateinit adapter exists.
        contentAdapter = DriverDetailViewPagerAdapter(this, driverDetailViewModel.isViewOnly())
        updateHistory()
        binding.contentViewPager.adapter = contentAdapter
        // Titles the tabs by position: index 0 is permissions, 1 is history, and any other index
        // gets an empty title.
        TabLayoutMediator(binding.tabLayout, binding.contentViewPager) { tab, index ->
            binding.contentViewPager.setCurrentItem(index, true)
            tab.text = when (index) {
                0 -> getString(R.string.permissions)
                1 -> getString(R.string.history)
                else -> ""
            }
        }.attach()
        binding.contentViewPager.currentItem = 0

        // In view-only mode the existing sharing is fetched; the dialog is hidden again by the
        // currentSharing observer or by showErrorData.
        if (driverDetailViewModel.isViewOnly()) {
            showDialog()
            driverDetailViewModel.retrieveSharing()
        }
    }

    private fun observeViewModel() {
        driverDetailViewModel.currentDriver.observe(this, {
            if (it != null) {
                updateDriverInfo(it)
                updateHistory()
            }
        })

        driverDetailViewModel.vehicles.observe(this, { vehicleList ->
            if (vehicleList != null) {
                vehicleAdapter.setVehicles(vehicleList)
                // Scrolls only when there is more than one vehicle; with a single vehicle the
                // pager is already on index 0.
                if (vehicleList.size > 1) {
                    checkScrollIndex(vehicleList)
                }
            }
        })
        driverDetailViewModel.currentVehicle.observe(this,
            { newVehicle -> if (newVehicle != null) updateHistory() })
        driverDetailViewModel.errorData.observe(this) {
            showErrorData(it)
        }
        // The dialog is hidden for any emitted value, but navigation happens only for a non-null
        // saved sharing.
        driverDetailViewModel.savedSharing.observe(this) {
            hideDialog()
            if (it != null) {
                goToMain()
            }
        }
        driverDetailViewModel.currentSharing.observe(this) {
            // Undoes the INVISIBLE set by the SHARING_RECEPTION_FAILED branch once a sharing
            // arrives.
            binding.contentViewPager.visibility = View.VISIBLE
            if (driverDetailViewModel.isViewOnly()) {
                hideDialog()
            }
        }
        driverDetailViewModel.sharingRevoked.observe(this, {
            if (it == true) {
                hideDialog()
                goToMain()
            }
        })
    }

    private fun showErrorData(errorData: DriverDetailViewModel.ErrorData?) {
        // Every error closes the progress dialog first; a null or unlisted value falls through to
        // the empty else branch and shows nothing.
        hideDialog()
        when (errorData) {
            DriverDetailViewModel.ErrorData.VEHICLE_RECEPTION_FAILED -> displayError(R.string.error_receive_vehicle)
            DriverDetailViewModel.ErrorData.SHARING_RECEPTION_FAILED -> {
                displayError(R.string.error_receive_sharing)
                binding.contentViewPager.visibility = View.INVISIBLE
            }
            DriverDetailViewModel.ErrorData.SHARING_SAVE_FAILED -> displayError(R.string.error_sharing_vehicle)
            DriverDetailViewModel.ErrorData.SHARING_REVOKE_FAILED -> displayError(R.string.error_revoke_sharing)
            DriverDetailViewModel.ErrorData.SHARING_DATES_MISSING -> displayError(R.string.error_sharing_dates_missing)
            DriverDetailViewModel.ErrorData.SHARING_DATES_ERROR -> displayError(R.string.error_sharing_dates)
            DriverDetailViewModel.ErrorData.MISSING_MINIMUM_PERMISSION -> displayError(R.string.error_missing_minimum_permissions)
            DriverDetailViewModel.ErrorData.VEHICLE_ALREADY_SHARED -> displayError(R.string.error_vehicle_already_shared)
            DriverDetailViewModel.ErrorData.TOO_MANY_SHARINGS -> displayError(R.string.error_too_many_sharings)
            DriverDetailViewModel.ErrorData.NETWORK_CONNECTION_ERROR -> displayNetworkConnectionError()
            else -> {}
        }
    }

    private fun save() {
        // When the view model reports the sharing is not ready, nothing happens here; the !! below
        // throws if no driver has been loaded.
        if (driverDetailViewModel.isSharingReadyToBeSaved()) {
            val confirmationText = String.format(
                getString(R.string.sharing_confirmation_text),
                driverDetailViewModel.currentDriver.value!!.firstName
            )
            val dialog = ConfirmationDialog.newInstance(
                R.string.sharing, confirmationText, R.string.yes, R.string.no,
                object : ConfirmationListener {
                    override fun onConfirm() {
                        // The outcome of save arrives later through savedSharing or errorData, and
                        // both paths hide this dialog.
                        showDialog()
                        driverDetailViewModel.save()
                    }

                    override fun onDecline() {}
                }
            )
            dialog.show(supportFragmentManager, null)
        }
    }

    private fun updateDriverInfo(driver: Driver) {
        // Name
        actionBarBinding.actionBarTitle.text = driver.firstName

        // Mail
        if (!driver.email.isNullOrEmpty()) {
            binding.driverMailTextView.text = driver.email
            binding.driverMailTextView.setOnClickListener { sendEmail(driver.email) }
        } else {
            binding.driverMailTextView.visibility = View.GONE
        }

        // Phone
        if (!driver.phoneNumber.isNullOrEmpty()) {
            binding.driverPhoneTextView.text = driver.phoneNumber
            binding.driverPhoneTextView.setOnClickListener { callUser(driver.phoneNumber) }
        } else {
            binding.driverPhoneTextView.visibility = View.GONE
        }

        // Image
        binding.initialsTextView.text = driver.shortDisplayName
        // The initials are hidden while the picture loads and shown again only if loading fails,
        // so they appear on top of the fallback drawable.
        if (driver.pictureUrl != null) {
            binding.initialsTextView.visibility = View.INVISIBLE
            Glide.with(this)
                .load(GlideUrlCustomCacheKey(driver.pictureUrl!!))
                .error(R.drawable.ic_bg_user_nopic)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.initialsTextView.visibility = View.VISIBLE
                        // Returning false lets Glide continue and apply the error drawable to the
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
                        binding.initialsTextView.visibility = View.INVISIBLE
                        // Returning false lets Glide set the loaded drawable on the target itself.
                        return false
                    }
                })
                .into(binding.driverImageView)
        } else {
            binding.initialsTextView.visibility = View.VISIBLE
            binding.driverImageView.setImageResource(R.drawable.ic_bg_user_nopic)
        }
    }

    private fun setupScreen() {
        // View-only mode shows only a back action, and its right button gets no listener; editable
        // mode offers Cancel and Share, and Share triggers save.
        if (driverDetailViewModel.isViewOnly()) {
            actionBarBinding.leftAction = IkeyActionBarActions.Back
            actionBarBinding.rightAction = null
            actionBarBinding.actionBarRightButton.setOnClickListener(null)
        } else {
            actionBarBinding.leftAction = IkeyActionBarActions.Cancel
            actionBarBinding.rightAction = IkeyActionBarActions.Share
            actionBarBinding.actionBarRightButton.setOnClickListener { save() }
        }
    }

    private fun initVehicleViewPager() {
        binding.vehicleViewPager.adapter = vehicleAdapter
        binding.vehicleViewPager.apply {
            // With clipping disabled and up to three pages kept alive on each side, neighbouring
            // vehicle cards can stay drawn beside the current one.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The page position is used directly as an index into the view model's vehicle
                    // list; before that list has loaded, null is passed as the selection.
                    driverDetailViewModel.setSelectedVehicle(
                        driverDetailViewModel.vehicles.value?.get(position))
                }
            })
        }

        vehicleAdapter.setAdapterListener(object : VehiclesAdapterListener {
            override fun onVehicleChosen(vehicle: Vehicle) {
                driverDetailViewModel.setSelectedVehicle(vehicle)
            }

            // The adapter can request a page change, which in turn fires onPageSelected and
            // updates the selected vehicle.
            override fun scrollToVehicle(position: Int) {
                binding.vehicleViewPager.setCurrentItem(position, true)
            }
        })

        binding.vehicleViewPager.setPageTransformer(VehicleViewPagerTransformer())
    }

    private fun checkScrollIndex(vehicles: List<Vehicle>) {
        // Matches the currently selected vehicle by VIN; for example, with VINs A, B, C and the
        // current vehicle B, the pager scrolls to index 1.
        val currentVehicle = driverDetailViewModel.currentVehicle.value?.vin
        vehicles.forEachIndexed { index, vehicle ->
            if (vehicle.vin == currentVehicle) {
                binding.vehicleViewPager.setCurrentItem(index, true)
            }
        }
    }

    private fun goToMain() {
        startActivity(RemoteActivity.getInstance(this))
    }

    private fun updateHistory() {
        // History applies only in view-only mode and needs both the vehicle VIN and the driver
        // uuid; when either is still missing the call waits for a later observer update.
        if (driverDetailViewModel.isViewOnly()) {
            val currentVIN = driverDetailViewModel.currentVehicle.value?.vin
            val objectId = driverDetailViewModel.currentDriver.value?.uuid
            if (currentVIN != null && objectId != null) {
                contentAdapter.updateHistory(currentVIN, objectId)
                // Each refresh returns the content pager to the first tab, the permissions page.
                binding.contentViewPager.currentItem = 0
            }
        }
    }

    private fun sendEmail(emailAddress: String?) {
        // Opens a mailto URI with any app that handles ACTION_VIEW.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("mailto:$emailAddress")))
    }

    private fun callUser(phoneNumber: String?) {
        // ACTION_DIAL only prefills the dialer, so no call permission is required.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    /**
     * The title is empty here because updateDriverInfo later sets it to the driver's first name.
     */
    override fun getActionBarTitle() = ""

    /**
     * setupScreen overrides this default on the binding according to the view-only flag.
     */
    override fun getLeftActionButtonAction(): IkeyActionBarActions = IkeyActionBarActions.Cancel

    override fun getRightActionButtonAction(): IkeyActionBarActions? = null

    /**
     * Both Cancel and Back leave the screen through the normal back navigation.
     */
    override fun onLeftActionButtonClick() {
        onBackPressed()
    }

    /**
     * The right button's click is wired directly in setupScreen, so this callback has nothing to
     * do.
     */
    override fun onRightActionButtonClick() {}
}
