/*
 * Shows the user's vehicles in a swipeable pager and opens VehicleSettingsActivity for the vehicle
 * in view. onCreate injects the dependencies, passes them to VehicleChooserViewModel and observes
 * its vehicles and errorData. onResume asks the view model to reload the vehicles each time the
 * screen returns, passing the display density. Each page selection stores that vehicle as the view
 * model's selectedVehicle, which the edit button reads. The edit button is enabled only while a
 * non-empty vehicle list is loaded.
 */
package com.solraria.kaas.fcs.app.features.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivityVehicleChooserBinding
import com.solraria.kaas.fcs.app.features.remote.VehiclesAdapter
import com.solraria.kaas.fcs.app.features.remote.VehiclesAdapterListener
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.utils.VehicleViewPagerTransformer

import javax.inject.Inject

class VehicleChooserActivity : IKeyActionBarActivity(), VehiclesAdapterListener {

    private lateinit var vehicleChooserViewModel: VehicleChooserViewModel
    /**
     * Created with a dark text colour. Its listener is registered later, in initVehicleViewPager.
     */
    private val vehicleAdapter = VehiclesAdapter(R.color.colorTextDark)

    private lateinit var binding: ActivityVehicleChooserBinding

    @Inject
    lateinit var vehicleManager: VehicleManager

    @Inject
    lateinit var vehicleRepository: VehicleRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVehicleChooserBinding.inflate(layoutInflater).also { setContentView(it.root) }

        // Injection must happen before initViewModel reads the lateinit fields, or accessing them
        // throws.
        Injector.component?.inject(this)

        // ViewModelProvider returns the same instance across configuration changes, but
        // initViewModel is called again on every onCreate.
        vehicleChooserViewModel = ViewModelProvider(this).get(VehicleChooserViewModel::class.java)
        vehicleChooserViewModel.initViewModel(vehicleRepository, vehicleManager)

        vehicleChooserViewModel.vehicles.observe(this, {
            if (it != null) {
                vehicleAdapter.setVehicles(it)
                // Posted so the transform runs after the pager has laid out the new pages.
                binding.vehicleViewPager.post {
                    binding.vehicleViewPager.requestTransform()
                }
                if (it.isNotEmpty()) {
                    binding.vehicleViewPager.visibility = View.VISIBLE
                    enableEdit(true)
                } else {
                    enableEdit(false)
                }
            } else {
                // A null list (nothing loaded yet) disables editing, just as an empty list does.
                enableEdit(false)
            }
        })

        vehicleChooserViewModel.errorData.observe(this, {
            showErrorData(it)
        })

        // The text view stays hidden until an error makes it visible.
        binding.vehicleTextView.visibility = View.GONE
        binding.vehicleImageView.visibility = View.GONE
        binding.vehicleViewPager.visibility = View.VISIBLE
        initVehicleViewPager()

        // Does nothing while no vehicle has been selected.
        binding.editButton.setOnClickListener {
            vehicleChooserViewModel.selectedVehicle?.let {
                startActivity(VehicleSettingsActivity.getInstance(this, it))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from vehicle settings reloads the list.
        vehicleChooserViewModel.receiveVehicles(resources.displayMetrics.density)
    }

    private fun initVehicleViewPager() {
        binding.vehicleViewPager.adapter = vehicleAdapter
        vehicleAdapter.setAdapterListener(this)
        binding.vehicleViewPager.apply {
            // Turning off clipping and setting offscreenPageLimit to 3 keeps neighbouring pages
            // drawn, so the transformer can show them around the current page.
            clipToPadding = false
            clipChildren = false

            offscreenPageLimit = 3
        }
        binding.vehicleViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // If getVehicleAt returns null, the previous selection is kept.
                vehicleChooserViewModel.getVehicleAt(position)?.let { vehicle ->
                    onVehicleChosen(vehicle)
                }
            }
        })
        binding.vehicleViewPager.setPageTransformer(VehicleViewPagerTransformer())
    }

    override fun onVehicleChosen(vehicle: Vehicle) {
        vehicleChooserViewModel.selectedVehicle = vehicle
    }

    /**
     * Called back by the adapter, and scrolls to the position with animation.
     */
    override fun scrollToVehicle(position: Int) {
        binding.vehicleViewPager.setCurrentItem(position, true)
    }

    private fun showErrorData(errorData: VehicleChooserViewModel.ErrorData?) {
        // A null code changes nothing, so error text already shown stays visible.
        if (errorData != null) {

            binding.vehicleTextView.visibility = View.VISIBLE
            binding.vehicleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorError))

            // A reception error writes its message into the text view, and a network error uses
            // the base activity's display. Any other code only makes the text view visible and red
            // with whatever text it already holds.
            when (errorData) {
                VehicleChooserViewModel.ErrorData.VEHICLE_RECEPTION_ERROR -> {
                    val error = getString(R.string.error_receive_vehicle)
                    binding.vehicleTextView.text = error
                }
                VehicleChooserViewModel.ErrorData.NETWORK_CONNECTION_ERROR -> {
                    displayNetworkConnectionError()
                }
                else -> {}
            }
            // Runs for every non-null error code.
            hideDialog()
        }
    }

    private fun enableEdit(isEnable: Boolean) {
        binding.editButton.apply {
            // A disabled button is dimmed to 20% opacity.
            alpha = if (isEnable) 1F else 0.2F
            isEnabled = isEnable
        }
    }

    companion object {
        /**
         * Builds the launch intent with no extras.
         */
        fun getInstance(context: Context) : Intent {
            return Intent(context, VehicleChooserActivity::class.java)
        }
    }

    override fun onLeftActionButtonClick() {
        // The left action is Cancel, which goes back.
        onBackPressed()
    }

    override fun onRightActionButtonClick() {

    }

    override fun getLeftActionButtonAction(): IkeyActionBarActions {
        return IkeyActionBarActions.Cancel
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.edit_vehicles)
    }

    /**
     * There is no right action, which is why onRightActionButtonClick is empty.
     */
    override fun getRightActionButtonAction(): IkeyActionBarActions? {
        return null
    }
}
