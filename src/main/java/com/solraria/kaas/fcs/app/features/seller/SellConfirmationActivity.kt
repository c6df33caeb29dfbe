/*
 * Shows the vehicle being sold and lets the seller confirm its ownership transfer. On creation it
 * inflates the layout, injects the factory, observes the view model's LiveData, shows a dialog and
 * asks the view model for a transfer token. When the token arrives, the transfer button appears;
 * pressing it shows the dialog again and submits the confirmation. When the backend token arrives,
 * the dialog hides, and if that token is non-null the end screen opens and this activity finishes.
 * Any error hides the dialog and shows a matching message.
 */
package com.solraria.kaas.fcs.app.features.seller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivitySellConfirmationBinding
import com.solraria.kaas.fcs.app.features.seller.SellConfirmationViewModel.ErrorData
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.utils.GlideUrlCustomCacheKey
import javax.inject.Inject

class SellConfirmationActivity : IKeyActionBarActivity() {

    private lateinit var binding: ActivitySellConfirmationBinding

    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory

    private val sellConfirmationViewModel: SellConfirmationViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySellConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Injector.component?.inject(this)

        sellConfirmationViewModel.currentVehicle.observe(this) { vehicle: Vehicle? ->
            if (vehicle != null) {
                displayVehicle(vehicle)
            } else {
                binding.vehicleImageView.setImageResource(R.drawable.logo)
            }
        }

        sellConfirmationViewModel.transferToken.observe(this) {
            // A null token leaves the button untouched and the dialog still showing.
            if (it != null) {
                enableTransferButton()
            }
        }
        // The dialog is hidden for both null and non-null values, but only a non-null backend
        // token moves on to the end screen.
        sellConfirmationViewModel.backendTransferToken.observe(this) {
            hideDialog()
            if (it != null) {
                openEndScreen()
            }
        }

        sellConfirmationViewModel.errorData.observe(this) { errorData ->
            showErrorData(errorData)
        }

        showDialog()
        // Passes the screen density to the view model along with the token request.
        sellConfirmationViewModel.receiveTransferToken(resources.displayMetrics.density)

        binding.transferButton.setOnClickListener {
            showDialog()
            sellConfirmationViewModel.submitTransferOwnershipConfirmation()
        }
    }

    private fun showErrorData(errorData: ErrorData?) {
        hideDialog()
        when (errorData) {
            ErrorData.TRANSFER_TOKEN_RECEPTION_FAILED ->
                displayError(R.string.error_receive_transfer_token)
            ErrorData.TRANSFER_TOKEN_CONFIRMATION_FAILED ->
                displayError(R.string.error_confirm_transfer_token)
            ErrorData.VEHICLE_RECEPTION_FAILED ->
                displayError(R.string.error_receive_vehicle)
            ErrorData.NETWORK_CONNECTION_ERROR ->
                displayNetworkConnectionError()
            ErrorData.APP_DEPRECATED_ERROR ->
                displayDeprecatedAppError()
            ErrorData.TRANSFER_TOKEN_EXPIRED ->
                displayError(R.string.transfer_token_expired)
            else -> {}
        }
    }

    private fun displayVehicle(vehicle: Vehicle) {
        // The string resource's placeholders are filled in the order year, make, model, so for
        // example 2019, Honda and Civic fill its first, second and third slots.
        val vehicleInfo = String.format(
            getString(R.string.y_m_m),
            vehicle.year,
            vehicle.make,
            vehicle.model
        )
        binding.vehicleTextView.text = vehicleInfo
        val vin = vehicle.vin
        binding.vehicleVINEditText.setText(vin)
        // A null plate leaves the field's current text unchanged rather than clearing it.
        if (vehicle.licensePlate != null) {
            val licencePlate = vehicle.licensePlate
            binding.vehicleLicencePlateEditText.setText(licencePlate)
        }
        // If the image fails to load, the logo drawable is shown instead.
        Glide.with(this)
            .load(GlideUrlCustomCacheKey(vehicle.pictureUrl!!))
            .error(R.drawable.logo)
            .into(binding.vehicleImageView)
    }

    private fun enableTransferButton() {
        binding.transferButton.visibility = View.VISIBLE
        hideDialog()
    }

    /**
     * Opens the End screen.
     */
    private fun openEndScreen() {
        // Passes the vehicle value as it is at this moment, which may be null if no vehicle was
        // received.
        startActivity(
            SellEndActivity.getInstance(
                this,
                sellConfirmationViewModel.currentVehicle.value,
                sellConfirmationViewModel.newOwnerName
            )
        )
        // Finishing removes this screen, so pressing back from the end screen does not return
        // here.
        finish()
    }

    override fun onLeftActionButtonClick() {
        // The transfer is cancelled in the view model before back navigation closes the screen.
        sellConfirmationViewModel.cancelTransfer()
        onBackPressed()
    }

    /**
     * Left empty because getRightActionButtonAction returns null.
     */
    override fun onRightActionButtonClick() {
    }

    override fun getActionBarTitle(): String = getString(R.string.transfer)

    override fun getLeftActionButtonAction(): IkeyActionBarActions = IkeyActionBarActions.Cancel

    override fun getRightActionButtonAction(): IkeyActionBarActions? = null

    companion object {

        /**
         * The intent carries no extras, so the screen depends only on its view model for data.
         */
        fun getInstance(context: Context): Intent {
            return Intent(context, SellConfirmationActivity::class.java)
        }
    }
}
