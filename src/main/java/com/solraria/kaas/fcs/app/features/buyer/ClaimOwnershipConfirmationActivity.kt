/*
 * Drives the buyer's step of confirming an ownership claim. On creation it shows a progress dialog
 * and asks the view model for a transfer token, then reacts to the view model's LiveData. A
 * received token reveals the transfer button. Pressing that button shows the dialog again and
 * submits the confirmation, and a backend token then opens the end screen and closes this
 * activity. The two edit texts copy each change into the view model, so a submission uses the
 * latest typed name and plate.
 */
package com.solraria.kaas.fcs.app.features.buyer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.viewModels

import com.bumptech.glide.Glide
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivityClaimOwnershipConfirmationBinding
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.utils.GlideUrlCustomCacheKey

import javax.inject.Inject

class ClaimOwnershipConfirmationActivity :
    IKeyActionBarActivity() {

    /**
     * The delegate is lazy, so it reads viewModelFactory only on the first viewModel access, which
     * must come after injection in onCreate.
     */
    private val viewModel: ClaimOwnershipConfirmationViewModel by viewModels { viewModelFactory }
    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory

    private lateinit var binding: ActivityClaimOwnershipConfirmationBinding

    companion object {
        fun getInstance(context: Context): Intent {
            return Intent(context, ClaimOwnershipConfirmationActivity::class.java)
        }
    }

    override fun getRightActionButtonAction(): IkeyActionBarActions? =
        null

    override fun getLeftActionButtonAction(): IkeyActionBarActions =
        IkeyActionBarActions.Cancel

    override fun onRightActionButtonClick() {}
    /**
     * Cancelling tells the view model to drop the transfer before navigating back.
     */
    override fun onLeftActionButtonClick() {
        viewModel.cancelTransfer()
        onBackPressed()
    }

    override fun getActionBarTitle(): String = getString(R.string.receive_vehicle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClaimOwnershipConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must run before the first viewModel access in the observers below. If the component
        // is null, the factory stays uninitialised and that access throws.
        Injector.component?.inject(this)

        setVehicleEditTexts()

        viewModel.currentVehicle.observe(this) { vehicle ->
            if (vehicle != null) {
                displayVehicle(vehicle)
            } else {
                // With no vehicle, the logo is shown in place of a picture.
                binding.vehicleImageView.setImageResource(R.drawable.logo)
            }
        }

        viewModel.transferToken.observe(this) { transferToken ->
            if (transferToken != null) {
                enableTransferButton()
            }
            // The dialog is hidden on every emission, null included, so the initial fetch never
            // leaves the spinner up.
            hideDialog()
        }

        viewModel.backendTransferToken.observe(this) { transferToken ->
            if (transferToken != null) {
                openEndScreen()
            }
        }

        viewModel.errorData.observe(this) { errorData ->
            showErrorData(errorData)
        }

        showDialog()

        // This starts the token fetch, which is closed by the transferToken observer or the error
        // observer. It is given the screen density.
        viewModel.receiveTransferToken(getResources().displayMetrics.density)

        binding.transferButton.setOnClickListener {
            showDialog()
            viewModel.submitTransferOwnershipConfirmation()
        }
    }

    private fun setVehicleEditTexts() {
        binding.vehicleNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // This runs after each edit, so the view model always holds the whole current
                // text, not a partial one.
                viewModel.vehicleName = p0.toString()
            }

        })

        binding.vehicleLicencePlateEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                viewModel.vehicleLicencePlate = p0.toString()
            }

        })
    }

    /**
     * A null or unlisted error only hides the dialog, with no message.
     */
    private fun showErrorData(errorData: ClaimOwnershipConfirmationViewModel.ErrorData?) {
        hideDialog()
        when (errorData) {
            ClaimOwnershipConfirmationViewModel.ErrorData.TRANSFER_TOKEN_RECEPTION_FAILED -> displayError(R.string.error_receive_transfer_token)
            ClaimOwnershipConfirmationViewModel.ErrorData.TRANSFER_TOKEN_CONFIRMATION_FAILED -> displayError(R.string.error_confirm_transfer_token)
            ClaimOwnershipConfirmationViewModel.ErrorData.NETWORK_CONNECTION_ERROR -> displayNetworkConnectionError()
            else -> {}
        }
    }

    private fun displayVehicle(vehicle: Vehicle) {
        // The format string receives year, make and model in that order.
        binding.vehicleTextView.text = String.format(getString(R.string.y_m_m), vehicle.year, vehicle.make, vehicle.model)

        // A null pictureUrl throws here. The error drawable covers only failed loads.
        Glide.with(this)
            .load(GlideUrlCustomCacheKey(vehicle.pictureUrl!!))
            .error(R.drawable.logo)
            .into(binding.vehicleImageView)
    }

    private fun enableTransferButton() {
        binding.transferButton.visibility = View.VISIBLE
    }

    private fun openEndScreen() {
        hideDialog()
        startActivity(
            ClaimOwnershipEndActivity.getInstance(
                context = this,
                transferToken = viewModel.backendTransferToken.value,
                vehicle = viewModel.currentVehicle.value
            )
        )
        // Finishing removes this screen, so going back from the end screen does not return to the
        // confirmation.
        finish()
    }
}
