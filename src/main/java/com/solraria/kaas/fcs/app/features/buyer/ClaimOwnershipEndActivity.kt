package com.solraria.kaas.fcs.app.features.buyer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivityClaimOwnershipEndBinding
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.fcs.app.models.TransferToken
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.utils.GlideUrlCustomCacheKey
import javax.inject.Inject

/**
 * [Activity] displaying a successful reception message after a ownership transition is finished.
 *
 */
class ClaimOwnershipEndActivity : IKeyActionBarActivity() {
    //region instance fields
    private lateinit var binding: ActivityClaimOwnershipEndBinding

    private lateinit var claimOwnershipEndViewModel: ClaimOwnershipEndViewModel

    @Inject
    lateinit var vehicleRepository: VehicleRepository
    //endregion

    //region protected methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityClaimOwnershipEndBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Injection has to come before setVehicleRepository below, since the repository field is
        // lateinit and reading it uninitialised throws.
        Injector.component?.inject(this)
        claimOwnershipEndViewModel = ViewModelProvider(this).get(ClaimOwnershipEndViewModel::class.java)
        // The extras are read before any observer is attached; LiveData hands each observer its
        // latest value once the activity is started, so nothing set here is missed.
        claimOwnershipEndViewModel.checkIntentExtra(intent)
        claimOwnershipEndViewModel.setVehicleRepository(vehicleRepository)
        claimOwnershipEndViewModel.currentVehicle.observe(
            this
        ) { currentVehicle: Vehicle? -> displayVehicle(currentVehicle) }
        claimOwnershipEndViewModel.errorData.observe(
            this
        ) { errorData: ClaimOwnershipEndViewModel.ErrorData? ->
            showErrorData(
                errorData
            )
        }

        // The dialog is shown before the first delivery. displayVehicle hides it even for a null
        // vehicle, including the initial null value.
        showDialog()
        claimOwnershipEndViewModel.transferToken.observe(
            this
        ) { tokensResponse: TransferToken? ->
            if (tokensResponse != null) {
                // A fetch is made only when no vehicle came with the intent. This observer fires
                // on start and on every token change, so the check stops a second request once a
                // vehicle is known.
                if (claimOwnershipEndViewModel.currentVehicle.value == null) {
                    claimOwnershipEndViewModel.receiveVehicle(resources.displayMetrics.density)
                }
            }
        }
        binding.returnButton.setOnClickListener { goToMain() }
    }
    //endregion

    //region getters / setters
    override fun getActionBarTitle(): String {
        return getString(R.string.receival_complete)
    }

    override fun getLeftActionButtonAction(): IkeyActionBarActions? {
        return null
    }

    override fun getRightActionButtonAction(): IkeyActionBarActions? {
        return null
    }
    //endregion

    //region public methods
    override fun onLeftActionButtonClick() {
        // Nothing
    }

    override fun onRightActionButtonClick() {
        // Nothing
    }
    //endregion

    //region private methods
    /**
     * Display an error message to the user.
     *
     * @param errorData [ClaimOwnershipEndViewModel.ErrorData] value
     * indicating the type of error which occurred.
     */
    private fun showErrorData(errorData: ClaimOwnershipEndViewModel.ErrorData?) {
        hideDialog()

        // Only a failed reception rewrites the views. Any other value, including the initial null,
        // just hides the dialog.
        if (errorData == ClaimOwnershipEndViewModel.ErrorData.VEHICLE_RECEPTION_FAILED) {
            val transferToken = claimOwnershipEndViewModel.transferToken.value
            // With no vehicle, the VIN from the transfer token is the only identifier left to
            // show.
            binding.vehicleTextView.text = transferToken?.vin
            binding.vehicleImageView.setImageResource(R.drawable.logo)
            binding.newOwnerTextView.text = String.format(
                getString(R.string.new_owner_no_vehicle_text), transferToken?.vin
            )
        }
    }

    /**
     * Show the current [Vehicle] to the user.
     *
     * @param currentVehicle Current [Vehicle] to display.
     */
    private fun displayVehicle(currentVehicle: Vehicle?) {
        if (currentVehicle != null) {
            binding.vehicleTextView.text = currentVehicle.carInfoLabel

            // With no picture URL, or if Glide fails to load one, the logo is shown instead.
            if (currentVehicle.pictureUrl != null) {
                val glideUrl = GlideUrlCustomCacheKey(currentVehicle.pictureUrl)

                Glide.with(this).load(glideUrl).error(R.drawable.logo).into(binding.vehicleImageView)
            } else {
                binding.vehicleImageView.setImageResource(R.drawable.logo)
            }
            // The arguments are make, model and VIN, in the order new_owner_text expects.
            binding.newOwnerTextView.text = String.format(
                getString(R.string.new_owner_text),
                currentVehicle.make,
                currentVehicle.model,
                currentVehicle.vin
            )
        }
        hideDialog()
    }

    /**
     * Return to the main activity.
     */
    private fun goToMain() {
        val intent = RemoteActivity.getInstance(this)
        startActivity(intent)
    }
    //endregion

    companion object {
        //region public methods
        /**
         * Get an [Intent] to start the [ClaimOwnershipEndActivity].
         *
         * @param context        A [Context] instance.
         * @param transferToken  The [TransferToken] associated to the vehicle to receive.
         * @param vehicle        The [Vehicle] to receive.
         * @return [Intent] to start the [ClaimOwnershipEndActivity].
         */
        fun getInstance(context: Context, transferToken: TransferToken?, vehicle: Vehicle?): Intent {
            // The extra keys must match the ones read in
            // ClaimOwnershipEndViewModel.checkIntentExtra.
            val intent = Intent(context, ClaimOwnershipEndActivity::class.java)
            intent.putExtra("TOKEN_EXTRA", transferToken)
            intent.putExtra("VEHICLE_EXTRA", vehicle)
            return intent
        }
        //endregion
    }
}
