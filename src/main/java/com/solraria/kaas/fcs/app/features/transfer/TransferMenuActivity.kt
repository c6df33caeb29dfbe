/*
 * Shows the vehicles a user can transfer and opens the sell screen for the chosen vehicle's VIN.
 * onCreate inflates the layout, injects dependencies, copies any VIN extra into the view model and
 * registers observers. It then picks a display mode by role and asks the view model to load data.
 * The view model's LiveData drives the adapter, the transfer button's state, error text and the
 * single-vehicle display. Page selections write the chosen VIN back into the view model, and the
 * transfer button reads it from there.
 */
package com.solraria.kaas.fcs.app.features.transfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.business.secu.onPrepareContext
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivityTransferMenuBinding
import com.solraria.kaas.fcs.app.features.remote.VehiclesAdapter
import com.solraria.kaas.fcs.app.features.remote.VehiclesAdapterListener
import com.solraria.kaas.fcs.app.features.seller.SellActivity
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.utils.GlideUrlCustomCacheKey
import com.solraria.kaas.fcs.app.utils.VehicleViewPagerTransformer
import javax.inject.Inject

class TransferMenuActivity : IKeyActionBarActivity(), VehiclesAdapterListener {

    private lateinit var binding: ActivityTransferMenuBinding

    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory

    @Inject
    lateinit var authenticationInterface: AuthenticationInterface

    /**
     * Created lazily on first access, so it must not be touched before injection in onCreate sets
     * viewModelFactory, or the lateinit access throws.
     */
    private val transferMenuViewModel: TransferMenuViewModel by viewModels { viewModelFactory }
    private val vehicleAdapter = VehiclesAdapter(R.color.colorTextDark)

    companion object {

        // The VIN extra is added only when non-null, so hasExtra in onCreate tells the
        // single-vehicle case apart from the list case.
        fun getInstance(context: Context, vin: String?): Intent {
            val intent = Intent(context, TransferMenuActivity::class.java)
            if (vin != null) {
                intent.putExtra("VIN_EXTRA", vin)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTransferMenuBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Injection runs before the first use of transferMenuViewModel below, which depends on the
        // injected factory.
        Injector.component?.inject(this)

        if (intent.hasExtra("VIN_EXTRA")) {
            transferMenuViewModel.vin = intent.getStringExtra("VIN_EXTRA")
        }
        // Observers are registered before any load request is submitted.
        observeViewModel()


        // There are three cases. A sales user with a VIN sees a text and image view for one
        // vehicle. A sales user without a VIN sees the pager filled with the sales vehicle list.
        // Any other role sees the pager filled with received vehicles.
        when {
            authenticationInterface.getUserAttributes().isSalesRole -> {
                if (intent.hasExtra("VIN_EXTRA")) {
                    binding.vehicleTextView.visibility = View.VISIBLE
                    binding.vehicleViewPager.visibility = View.GONE
                    binding.vehicleImageView.visibility = View.VISIBLE
                    transferMenuViewModel.submitSalesGetVehicle()
                } else {
                    binding.vehicleTextView.visibility = View.GONE
                    binding.vehicleImageView.visibility = View.GONE
                    binding.vehicleViewPager.visibility = View.VISIBLE
                    initVehicleViewPager()
                    transferMenuViewModel.submitSalesGetVehicles()
                }
            }
            else -> {
                binding.vehicleTextView.visibility = View.GONE
                binding.vehicleImageView.visibility = View.GONE
                binding.vehicleViewPager.visibility = View.VISIBLE
                initVehicleViewPager()
                transferMenuViewModel.receiveVehicles()
            }
        }
        // A click does nothing while vin is null. The VIN comes either from the intent extra or
        // from the page last selected.
        binding.transferButton.setOnClickListener { transferMenuViewModel.vin?.let { vin -> startActivity(SellActivity.getInstance(this, vin)) } }
    }

    private fun observeViewModel() {
        // A non-empty list enables the button and shows the pager, and an empty list disables it.
        // A null list disables it only for non-sales roles, so a sales user's button keeps its
        // current state.
        transferMenuViewModel.vehicles.observe(this) {
            it?.let {
                vehicleAdapter.setVehicles(it)
                if (it.isNotEmpty()) {
                    binding.vehicleViewPager.visibility = View.VISIBLE
                    enableTransfer(true)
                } else {
                    enableTransfer(false)
                }
            } ?: run {
                if (!authenticationInterface.getUserAttributes().isSalesRole) {
                    enableTransfer(false)
                }
            }
        }
        transferMenuViewModel.errorData.observe(this) {
            showErrorData(it)
        }

        // The single current vehicle is rendered only for sales users, matching the layout chosen
        // in onCreate.
        transferMenuViewModel.currentVehicle.observe(this) {
            if (authenticationInterface.getUserAttributes().isSalesRole)
                displayVehicle(it)
        }
    }

    // Prepare the context each time the activity starts
    override fun onStart() {
        super.onStart()
        this.onPrepareContext()
    }

    /**
     * Enable or disable the transfer button.
     * @param isEnable True if the button should be enabled
     */
    private fun enableTransfer(isEnable: Boolean) {
        // A disabled button stays visible but is dimmed to 20% opacity.
        binding.transferButton.alpha = if (isEnable) 1.0f else 0.2f
        binding.transferButton.isEnabled = isEnable
    }

    /**
     * Display a given vehicle information into the presentation area.
     * If no vehicle, display the logo.
     */
    private fun displayVehicle(vehicle: Vehicle?) {
        vehicle?.let {
            binding.vehicleTextView.text = vehicle.carInfoLabel
            binding.vehicleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark))
            // If the image fails to load, Glide shows the logo in its place.
            Glide.with(this)
                    .load(GlideUrlCustomCacheKey(vehicle.pictureUrl!!))
                    .error(R.drawable.logo)
                    .into(binding.vehicleImageView)
        } ?: run {
            binding.vehicleImageView.setImageResource(R.drawable.logo)
        }
    }

    private fun initVehicleViewPager() {
        binding.vehicleViewPager.adapter = vehicleAdapter
        vehicleAdapter.setAdapterListener(this)
        binding.vehicleViewPager.apply {
            // With clipping turned off, neighbouring pages can be drawn in the pager's padding
            // beside the current page. offscreenPageLimit keeps three pages on each side laid out.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Each page selection makes the vehicle the view model returns for that
                    // position the transfer target.
                    onVehicleChosen(transferMenuViewModel.getVehicleAt(position)!!)

                }
            })

            setPageTransformer(VehicleViewPagerTransformer())
        }
    }

    /**
     * Reached from the page callback and from the adapter listener. It only updates the VIN that
     * the transfer button uses.
     */
    override fun onVehicleChosen(vehicle: Vehicle) {
        transferMenuViewModel.vin = vehicle.vin
    }

    /**
     * Animated scroll requested by the adapter. The resulting page selection then updates the VIN.
     */
    override fun scrollToVehicle(position: Int) {
        binding.vehicleViewPager.setCurrentItem(position, true)
    }

    /**
     * A null value is ignored. Any other value turns the text red and closes the dialog, but only
     * the two listed errors change the text.
     */
    private fun showErrorData(errorData: TransferMenuViewModel.ErrorData?) {
        errorData?.let {
            binding.vehicleTextView.visibility = View.VISIBLE
            binding.vehicleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorError))
            when (it) {
                TransferMenuViewModel.ErrorData.VEHICLE_RECEPTION_ERROR ->
                    binding.vehicleTextView.text = getString(R.string.error_receive_vehicle)
                TransferMenuViewModel.ErrorData.NETWORK_CONNECTION_ERROR -> displayNetworkConnectionError()
                else -> {
                }
            }
            hideDialog()
        }
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.vehicle_transfer)
    }

    override fun getLeftActionButtonAction(): IkeyActionBarActions {
        return IkeyActionBarActions.Cancel
    }

    override fun getRightActionButtonAction(): IkeyActionBarActions? {
        return null
    }

    /**
     * Cancel behaves the same as the back action.
     */
    override fun onLeftActionButtonClick() {
        onBackPressed()
    }

    /**
     * No right button action is returned, so this handler has nothing to do.
     */
    override fun onRightActionButtonClick() {
    }
}
