/*
 * Base for app activities that injects an AuthUseCase, keeps itself registered with
 * ExceptionManager only while resumed, and shows tag-keyed dialogs for errors, loading and
 * deprecated-app notices. Sign-out goes through signUserOut, which starts the use case and, on its
 * first call, observes the use case's signOutStatus with this activity as lifecycle owner. Status
 * changes then drive the loading dialog and the failure alerts, and end with either a jump to
 * login or an alert, followed by authUseCase.reset(). The Rx disposable from the latest sign-out
 * is disposed in onDestroy.
 */
package com.solraria.kaas.fcs.app.core.ui.activities

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase.SignOutStatus
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.exceptionmanager.ExceptionManager
import com.solraria.kaas.fcs.app.core.ui.dialogs.InformationDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.LoadingDialog
import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipActivity
import com.solraria.kaas.fcs.app.features.login.LoginActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Filled by Injector.component in onCreate; if the component is null the property stays
     * uninitialized and its first access throws.
     */
    @Inject
    lateinit var authUseCase: AuthUseCase
    private var signOutDisposable: Disposable? = null
    /**
     * Stops a second status observer from being added when signUserOut is called more than once
     * during this activity's life.
     */
    private var signOutObserved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.component?.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister call in onPause, so registration spans only the time this
        // activity is resumed.
        ExceptionManager.registerActivity(this)
    }

    override fun onPause() {
        super.onPause()
        ExceptionManager.unregisterActivity(this)
    }

    /**
     * The title defaults to 0 and is passed to the dialog unchanged. A dialog already found under
     * ERROR_DIALOG gets its title and message replaced and is shown again, so repeated calls
     * update one dialog rather than adding another.
     */
    fun displayError(@StringRes message: Int, @StringRes title: Int = 0) {
        Timber.d("Display error")
        // The else branch casts this fragment to InformationDialog without a check.
        val dialog = supportFragmentManager.findFragmentByTag(ERROR_DIALOG)
        if (dialog == null) {
            val informationDialog = InformationDialog.newInstance(message, title)
            supportFragmentManager.beginTransaction().add(informationDialog, ERROR_DIALOG).commit()
        } else {
            (dialog as InformationDialog).apply {
                customTitle = title
                customMessage = message
            }
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    fun hideError() {
        val dialog = supportFragmentManager.findFragmentByTag(ERROR_DIALOG) as InformationDialog?
        dialog?.dismiss()
    }

    /**
     * Same find-or-add pattern as displayError, but an existing dialog is shown as it is, with no
     * text update.
     */
    fun displayNetworkConnectionError() {
        Timber.d("Display network connection error")
        val dialog = supportFragmentManager.findFragmentByTag(NETWORK_CONNECTION_DIALOG)
        if (dialog == null) {
            val informationDialog = InformationDialog.createNetworkConnectionErrorDialog()
            supportFragmentManager.beginTransaction()
                .add(informationDialog, NETWORK_CONNECTION_DIALOG).commit()
        } else {
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    fun displayDeprecatedAppError() {
        Timber.d("Display deprecated app error")
        val dialog = supportFragmentManager.findFragmentByTag(DEPRECATED_APP_DIALOG)
        if (dialog == null) {
            val informationDialog = InformationDialog.createDeprecatedAppErrorDialog()
            supportFragmentManager.beginTransaction()
                .add(informationDialog, DEPRECATED_APP_DIALOG).commit()
        } else {
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    protected fun startLoginAndFinishEverythingElse() {
        startActivity(LoginActivity.getInstance(this))
        finish()
    }

    /**
     * showNow commits at once, so the dialog is findable by its tag as soon as this returns, and a
     * hideDialog right after can dismiss it.
     */
    fun showDialog(content: String? = null) {
        hideDialog()
        LoadingDialog.newInstance(content)
            .showNow(supportFragmentManager, "LOADING_DIALOG_TAG")
    }

    /**
     * Does nothing when no loading dialog is present.
     */
    fun hideDialog() {
        val dialog: DialogFragment? = supportFragmentManager
            .findFragmentByTag("LOADING_DIALOG_TAG") as DialogFragment?
        dialog?.dismiss()
    }

    private fun displaySignOutFailedInfo(@StringRes textId: Int) {
        AlertDialog.Builder(this)
            .setMessage(textId)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Starts a sign-out unless one is already ON_GOING. The check runs in a coroutine on
     * lifecycleScope, which is cancelled when the activity is destroyed.
     */
    fun signUserOut(sdkExpired: Boolean) {
        lifecycleScope.launch {
            if (SignOutStatus.ON_GOING != authUseCase.signOutStatus.value) {
                // The first call adds an observer tied to this activity's lifecycle. It is removed
                // when the activity is destroyed.
                if (!signOutObserved) {
                    observeSignOutStates()
                    signOutObserved = true
                }
                // Kept so that onDestroy can dispose the running sign-out.
                signOutDisposable = authUseCase.signUserOut(this@BaseActivity, sdkExpired)
            }
        }
    }

    /**
     * ON_GOING shows a loading dialog with the sign_out text. FINISHED clears both dialogs, opens
     * login and finishes this activity. ERROR and NO_CONNECTION each show an alert with their own
     * message. Each of these three branches ends with authUseCase.reset().
     */
    private fun observeSignOutStates() {
        authUseCase.signOutStatus.observe(this) { status ->
            when (status) {
                SignOutStatus.ON_GOING -> showDialog(getString(R.string.sign_out))
                SignOutStatus.FINISHED -> {
                    hideError()
                    hideDialog()
                    startLoginAndFinishEverythingElse()
                    // This still runs after the call above, because finish() only schedules the
                    // end of the activity and does not stop this code.
                    authUseCase.reset()
                }
                SignOutStatus.ERROR -> {
                    displaySignOutFailedInfo(R.string.error_signing_out)
                    hideDialog()
                    authUseCase.reset()
                }
                SignOutStatus.NO_CONNECTION -> {
                    displaySignOutFailedInfo(R.string.signout_no_internet_connection)
                    hideDialog()
                    authUseCase.reset()
                }
                else -> {
                    // No implementation needed
                }
            }
        }
    }

    /**
     * Opens dealership selection with the flag set to true; unlike a finished sign-out, this
     * activity is not finished.
     */
    fun onSalesAccessRevoked() {
        lifecycleScope.launch {
            val intent = SelectDealershipActivity.getStartIntent(
                this@BaseActivity, true
            )
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so the sign-out subscription does not outlive the
        // activity.
        signOutDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val ERROR_DIALOG = "error_dialog"
        private const val NETWORK_CONNECTION_DIALOG = "network_connection_dialog"
        private const val DEPRECATED_APP_DIALOG = "deprecated_app_dialog"
    }
}
