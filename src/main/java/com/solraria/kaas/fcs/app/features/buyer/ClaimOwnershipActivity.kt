/*
 * Shows a buyer a QR code built from a temporary code that ClaimOwnershipViewModel fetches, then
 * lets them move on to the confirmation screen. onCreate inflates the layout and injects
 * dependencies. It then subscribes to the code and error LiveData, requests the code and shows a
 * progress dialog, which either observer later hides. The code is drawn at three quarters of the
 * shorter screen side. Cancel and Next in the action bar go back or open
 * ClaimOwnershipConfirmationActivity.
 */
package com.solraria.kaas.fcs.app.features.buyer

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.WindowManager
import androidmads.library.qrgenearator.QRGEncoder
import androidx.activity.viewModels
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.business.secu.onPrepareContext
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivityClaimOwnershipBinding
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import timber.log.Timber
import javax.inject.Inject

class ClaimOwnershipActivity : IKeyActionBarActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras, and the caller starts it.
         */
        fun getInstance(context: Context): Intent =
            Intent(context, ClaimOwnershipActivity::class.java)
    }

    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory

    /**
     * The lazy delegate reads viewModelFactory on first access, so injection must have run before
     * the view model is first touched.
     */
    private val claimOwnershipViewModel: ClaimOwnershipViewModel by viewModels { viewModelFactory }

    private lateinit var binding: ActivityClaimOwnershipBinding

    @Inject
    lateinit var vehicleRepository: VehicleRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClaimOwnershipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must stay above the observers, because the first read of
        // claimOwnershipViewModel would otherwise hit an uninitialised lateinit factory.
        Injector.component?.inject(this)
        claimOwnershipViewModel.buyerTransferTemporaryCode.observe(this) {
            // A null code skips drawing but still dismisses the dialog.
            it?.let { temporaryCode -> displayQRCode(temporaryCode) }
            hideDialog()
        }
        claimOwnershipViewModel.errorData.observe(this) { errorData ->
            showErrorData(errorData)
        }
        claimOwnershipViewModel.getBuyerTemporaryCode()
        showDialog()
        onPrepareContext()
    }

    private fun displayQRCode(temporaryCode: String) {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)
        // The QR code takes three quarters of the smaller screen dimension
        val width = if (point.x < point.y) point.x else point.y
        // For example, a 1080x1920 display gives 1080 as the smaller side, so the code is an
        // 810-pixel square.
        val smallerDimension = width * 3 / 4

        val qrgEncoder = QRGEncoder(temporaryCode, null, smallerDimension)
        // Encoding failures are only logged, so the image view keeps whatever it showed before.
        try {
            val qrBits = qrgEncoder.getBitmap()
            binding.qrCodeImageView.setImageBitmap(qrBits)
        } catch (exception: Exception) {
            Timber.e(exception, "Error displaying QR code")
        }
    }


    private fun openConfirmationScreen() {
        startActivity(ClaimOwnershipConfirmationActivity.getInstance(this))
    }

    private fun showErrorData(errorData: ClaimOwnershipViewModel.ErrorData?) {
        hideDialog()
        // Null or unlisted error values fall to the empty branch and only dismiss the dialog.
        when (errorData) {
            ClaimOwnershipViewModel.ErrorData.TEMPORARY_CODE_RECEPTION_FAILED ->
                displayError(R.string.temporary_code_reception_error)
            ClaimOwnershipViewModel.ErrorData.NETWORK_CONNECTION_ERROR ->
                displayNetworkConnectionError()
            else -> {}
        }
    }

    override fun onLeftActionButtonClick() = onBackPressed()
    override fun onRightActionButtonClick() = openConfirmationScreen()
    override fun getActionBarTitle() = getString(R.string.receive_vehicle)
    override fun getLeftActionButtonAction() = IkeyActionBarActions.Cancel
    override fun getRightActionButtonAction() = IkeyActionBarActions.Next
}
