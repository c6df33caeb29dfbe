package com.solraria.kaas.fcs.app.features.seller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivitySellEndBinding
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.utils.GlideUrlCustomCacheKey
import java.io.Serializable

/**
 * It is the End of Sales Screen
 * Shows the sold vehicle and its new owner
 */
class SellEndActivity : IKeyActionBarActivity() {
    private lateinit var binding: ActivitySellEndBinding

    private lateinit var sellEndViewModel: SellEndViewModel

    /**
     * called when activity is starting
     * this is where most initialization should go
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySellEndBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Injector.component?.inject(this)
        sellEndViewModel = ViewModelProvider(this).get(SellEndViewModel::class.java)
        // The initial null value of errorData is delivered here too. showErrorData ignores it.
        sellEndViewModel.errorData.observe(this) { d: SellEndViewModel.ErrorData? -> showErrorData(d) }
        sellEndViewModel.currentVehicle.observe(this) { v: Vehicle? -> displayVehicle(v) }
        // This fills the ViewModel from the intent. newOwnerName is set before the vehicle, and
        // displayVehicle reads it when the vehicle arrives.
        sellEndViewModel.checkIntentExtra(intent)
        binding.returnButton.setOnClickListener { goToMain() }
    }

    /**
     * Used for showing error data
     */
    private fun showErrorData(errorData: SellEndViewModel.ErrorData?) {
        // VEHICLE_RECEPTION_FAILED is the only error shown on this screen.
        if (errorData == SellEndViewModel.ErrorData.VEHICLE_RECEPTION_FAILED) {
            displayError(R.string.error_receive_transfer_token)
        }
    }

    /**
     * Used for displaying vehicle
     */
    private fun displayVehicle(vehicle: Vehicle?) {
        if (vehicle != null) {
            binding.vehicleTextView.text = vehicle.carInfoLabel
            // The logo is shown both when there is no picture URL and when Glide fails to load the
            // image.
            if (vehicle.pictureUrl != null) {
                Glide.with(this).load(GlideUrlCustomCacheKey(vehicle.pictureUrl)).error(R.drawable.logo).into(binding.vehicleImageView)
            } else {
                binding.vehicleImageView.setImageResource(R.drawable.logo)
            }
            // The arguments go into the format string in this order: make, model, VIN, new owner.
            // The owner name may be null when the intent carried no NEW_OWNER_EXTRA.
            binding.exOwnerTextView.text = String.format(getString(R.string.ex_owner_text),
                vehicle.make, vehicle.model,
                vehicle.vin, sellEndViewModel.newOwnerName
            )
        }
    }

    /**
     * Used for going to the remote screen
     */
    private fun goToMain() {
        // This activity is not finished here, so it stays below RemoteActivity on the back stack.
        startActivity(RemoteActivity.getInstance(this))
    }

    /**
     * Used for getting Action Bar Title
     */
    override fun getActionBarTitle(): String {
        return getString(R.string.transfer_complete)
    }

    /**
     * Used for getting Action for Left Action Button
     */
    override fun getLeftActionButtonAction(): IkeyActionBarActions? {
        return null
    }

    /**
     * Used for getting Action for Right Action Button
     */
    override fun getRightActionButtonAction(): IkeyActionBarActions? {
        return null
    }

    /**
     * Called on clicking Left ActionButton
     */
    override fun onLeftActionButtonClick() {
        //No action
    }

    /**
     * Called on clicking Right ActionButton
     */
    override fun onRightActionButtonClick() {
        //No action
    }

    /**
     * Companion Object
     */
    companion object {
        /**
         * Used for getting Instance
         */
        fun getInstance(context: Context, vehicle: Vehicle?, newOwnerName: String?): Intent {
            // These extra keys must match the ones read in SellEndViewModel.checkIntentExtra. Each
            // extra is added only when its value is non-null. A missing vehicle makes the next
            // screen show VEHICLE_RECEPTION_FAILED.
            val intent = Intent(context, SellEndActivity::class.java)
            if (vehicle != null)
                // The cast selects the Serializable overload of putExtra. It throws if Vehicle
                // does not implement Serializable.
                intent.putExtra("VEHICLE_EXTRA", vehicle as Serializable)
            if (newOwnerName != null)
                intent.putExtra("NEW_OWNER_EXTRA", newOwnerName)
            return intent
        }
    }
}
