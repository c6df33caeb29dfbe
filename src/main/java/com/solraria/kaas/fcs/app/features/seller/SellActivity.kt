/*
 * Scans a QR code to start an ownership transfer for the VIN passed in the launching intent.
 * onCreate injects dependencies, configures the scanner, initializes the view model and subscribes
 * to its live data, then checks camera permission. The preview starts only after the permission is
 * granted. A decoded code goes to the view model; once it publishes a temporary code, a progress
 * dialog is shown and the transfer is submitted, and a non-null backend token opens the
 * confirmation screen. Errors from the view model close the dialog and show a matching message.
 */
package com.solraria.kaas.fcs.app.features.seller

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivitySellBinding
import com.solraria.kaas.fcs.app.utils.PermissionManager
import com.google.zxing.BarcodeFormat
import javax.inject.Inject

class SellActivity : IKeyActionBarActivity() {

    companion object {
        private const val CAMERA_PERMISSION = Manifest.permission.CAMERA

        /**
         * Builds the launching intent under the same "VIN_EXTRA" key that onCreate reads with !!,
         * so starting this screen without it throws.
         */
        fun getInstance(context: Context, vin: String) =
            Intent(context, SellActivity::class.java).apply {
                putExtra("VIN_EXTRA", vin)
            }
    }

    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory

    private lateinit var binding: ActivitySellBinding
    /**
     * The factory is read only when the view model is first accessed, so that access must come
     * after injection in onCreate.
     */
    private val sellViewModel by viewModels<SellViewModel> { viewModelFactory }
    private val permissionManager = PermissionManager.withActivity(this)
    /**
     * Set once permission is granted; onResume restarts the preview only then, so resuming before
     * a grant leaves the camera closed.
     */
    private var scannerIsActive = false
    /**
     * Holds the last permission dialog, so the permission flows can see whether one is visible and
     * avoid stacking another.
     */
    private var permissionsDeniedDialog: AlertDialog? = null

    private lateinit var codeScanner: CodeScanner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySellBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before sellViewModel is used below, because the view model delegate needs the
        // injected factory.
        Injector.getComponent()?.inject(this)

        codeScanner = CodeScanner(this, binding.scannerView)
        setUpQRCodeScanner()

        val vin = intent.getStringExtra("VIN_EXTRA")!!
        sellViewModel.initViewModel(vin)

        // Any emission dismisses the progress dialog, but only a non-null token leads on to
        // confirmation.
        sellViewModel.backendTransferToken.observe(this) {
            hideDialog()
            if (it != null) {
                openConfirmationScreen()
            }
        }

        // The progress dialog shown here is dismissed again by the token observer or by
        // showErrorData.
        sellViewModel.buyerTransferTemporaryCode.observe(this) {
            if (it != null) {
                showDialog()
                sellViewModel.submitInitTransferOwnership()
            }
        }

        sellViewModel.errorData.observe(this) { showErrorData(it) }

        requestPermissionsIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        if (scannerIsActive) {
            codeScanner.startPreview()
        }
    }

    override fun onPause() {
        super.onPause()
        // The camera is released on every pause; onResume restarts it only if scannerIsActive is
        // true.
        codeScanner.releaseResources()
    }

    private fun setUpQRCodeScanner() {
        codeScanner.camera = CodeScanner.CAMERA_BACK
        codeScanner.formats = listOf(BarcodeFormat.QR_CODE)
        codeScanner.autoFocusMode = AutoFocusMode.SAFE
        codeScanner.scanMode = ScanMode.SINGLE
        codeScanner.isAutoFocusEnabled = true
        codeScanner.isFlashEnabled = false
        // Callbacks
        codeScanner.decodeCallback = DecodeCallback {
            runOnUiThread {
                // A rejected code releases and restarts the preview so another code can be
                // scanned; an accepted one leaves scanning stopped while the view model proceeds.
                if (!sellViewModel.checkQRCodeResult(it)) {
                    codeScanner.releaseResources()
                    codeScanner.startPreview()
                }
            }
        }
        codeScanner.errorCallback = ErrorCallback {
            runOnUiThread {
                // Reports the failure, then restarts the preview the same way a rejected code
                // does.
                sellViewModel.qrCodeError()
                codeScanner.releaseResources()
                codeScanner.startPreview()
            }
        }
    }

    private fun requestPermissionsIfNeeded() {
        // Skips the check while a permission dialog is visible, so no request is started on top of
        // it.
        if (permissionsDeniedDialog?.isShowing == true) {
            return
        }

        permissionManager.withPermissions(CAMERA_PERMISSION).onPermissionsGranted {
            startQRCodeScanner()
        }.onPermissionsRationaleShouldBeShown {
            displayPermissionsNecessary()
        }.onPermissionsDenied {
            displayPermissionsDenied()
        }.check()
    }

    /**
     * Display why are camera permissions required and ask the user for them.
     */
    private fun displayPermissionsNecessary() {
        if (permissionsDeniedDialog?.isShowing == true) return

        permissionsDeniedDialog = AlertDialog.Builder(this)
            .setTitle(R.string.permissions_required)
            .setMessage(R.string.permissions_required_camera)
            .setPositiveButton(R.string.allow) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed first, so the isShowing guard in
                // requestPermissionsIfNeeded lets the new check run.
                requestPermissionsIfNeeded()
            }
            .setNegativeButton(R.string.deny) { dialog, _ ->
                dialog.dismiss()
                // Dismissing first keeps the isShowing guard in displayPermissionsDenied from
                // returning early.
                displayPermissionsDenied()
            }
            .show()
    }

    /**
     * Display information that permission has been denied, unless a permissions dialog is already showing.
     */
    private fun displayPermissionsDenied() {
        if (permissionsDeniedDialog?.isShowing == true) return

        permissionsDeniedDialog = AlertDialog.Builder(this)
            .setTitle(R.string.permissions_required)
            .setMessage(R.string.permissions_denied_camera)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun openConfirmationScreen() {
        startActivity(SellConfirmationActivity.getInstance(this))
        // Finishing removes this screen, so going back from confirmation does not return to the
        // scanner.
        finish()
    }

    private fun showErrorData(errorData: SellViewModel.ErrorData?) {
        // Every error closes the progress dialog; null or unmatched values show nothing further.
        hideDialog()

        when (errorData) {
            SellViewModel.ErrorData.TRANSFER_TOKEN_CREATION_FAILED -> displayError(R.string.transfer_token_creation_error)
            SellViewModel.ErrorData.ALREADY_IN_A_TRANSFER -> displayError(R.string.already_in_a_transfer)
            SellViewModel.ErrorData.TRANSFER_CODE_EXPIRED -> displayError(R.string.transfer_code_expired)
            SellViewModel.ErrorData.QR_CODE_ERROR -> displayError(R.string.qr_code_error)
            SellViewModel.ErrorData.NETWORK_CONNECTION_ERROR -> displayNetworkConnectionError()
            else -> {}
        }
    }

    private fun startQRCodeScanner() {
        // Set before starting, so later onResume calls restart the preview after a pause.
        scannerIsActive = true
        codeScanner.startPreview()
    }

    override fun onLeftActionButtonClick() {
        // The Cancel action simply behaves like the back button.
        onBackPressed()
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.transfer)
    }

    override fun getLeftActionButtonAction(): IkeyActionBarActions? {
        return IkeyActionBarActions.Cancel
    }

    override fun getRightActionButtonAction(): IkeyActionBarActions? {
        return null
    }

    override fun onRightActionButtonClick() {
    }
}
