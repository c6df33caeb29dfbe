/*
 * Shows the account-deletion confirmation screen: it binds the layout, injects dependencies, then
 * observes ConfirmDeleteAccountViewModel for deletion progress and the user's picture URL. Tapping
 * the confirm button starts deletion. State changes then drive a progress dialog, error messages,
 * or a final non-cancelable dialog that closes the screen. The caller receives RESULT_OK after a
 * successful deletion and RESULT_CANCELED when the user backs out.
 */
package com.solraria.kaas.fcs.app.features.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivityConfirmDeleteAccountBinding
import com.solraria.kaas.fcs.app.utils.InitialsUtils

import javax.inject.Inject

class ConfirmDeleteAccountActivity : IKeyActionBarActivity() {
    companion object {
        /**
         * Builds the launch Intent; callers can start it for a result, since the activity sets
         * RESULT_OK or RESULT_CANCELED.
         */
        fun getInstance(context: Context) = Intent(context, ConfirmDeleteAccountActivity::class.java)
    }

    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory
    private lateinit var binding: ActivityConfirmDeleteAccountBinding

    @Inject
    lateinit var authenticationInterface: AuthenticationInterface

    /**
     * Created lazily on first access, so viewModelFactory must already be injected by then; the
     * first access comes in onCreate, after the inject call.
     */
    private val confirmDeleteAccountViewModel: ConfirmDeleteAccountViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfirmDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before the view model or authenticationInterface is first read below; if the
        // component is null, the lateinit fields stay unset and reading them throws
        // UninitializedPropertyAccessException.
        Injector.component?.inject(this)

        confirmDeleteAccountViewModel.deleteAccountState.observe(this) {
            when (it) {
                ConfirmDeleteAccountViewModel.DeleteAccountState.ON_GOING -> {
                    showDialog(getString(R.string.deleting_account))
                }
                ConfirmDeleteAccountViewModel.DeleteAccountState.FINISHED -> {
                    hideDialog()
                    // The result is set before the dialog appears, so it is already in place when
                    // the dialog's OK button calls finish.
                    setResult(Activity.RESULT_OK)
                    displayAccountDeleted()
                }
                ConfirmDeleteAccountViewModel.DeleteAccountState.ERROR_NO_INTERNET_CONNECTION -> {
                    hideDialog()
                    displayNetworkConnectionError()
                }
                ConfirmDeleteAccountViewModel.DeleteAccountState.ERROR -> {
                    hideDialog()
                    displayError(R.string.generic_cognito_error)
                }
                // Only dismisses the progress dialog; no message is shown for this state.
                ConfirmDeleteAccountViewModel.DeleteAccountState.APP_DEPRECATED_ERROR -> {
                    hideDialog()
                }
                else -> {}
            }
        }

        confirmDeleteAccountViewModel.userPictureUrl.observe(this) {
            displayUserPicture(it)
        }

        // The observer is registered first so that the URL published by this request reaches
        // displayUserPicture.
        confirmDeleteAccountViewModel.retrieveUserPictureUrl()

        // A boolean resource picks whether the contact identifier shown is the phone number or the
        // email.
        if (resources.getBoolean(R.bool.usePhoneNumberAsPrimaryKeyForContact)) {
            binding.userMailTextView.text = authenticationInterface.getUserAttributes().phoneNumber
        } else {
            binding.userMailTextView.text = authenticationInterface.getUserAttributes().email
        }

        binding.confirmDeleteButton.setOnClickListener { confirmDeleteAccountViewModel.deleteAccount(this) }
    }

    override fun onBackPressed() {
        // Marks backing out, including through the left Cancel action button, as a cancellation
        // for the caller.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    private fun displayAccountDeleted() {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.account_deleted_title)
            setMessage(R.string.account_deleted_message)
            setPositiveButton(R.string.ok) { _, _ ->
                finish()
            }
            // Non-cancelable, so the only way out is OK, which finishes the activity.
            setCancelable(false)
            show()
        }
    }

    override fun onLeftActionButtonClick() {
        onBackPressed()
    }

    /**
     * No right action button is configured, so there is nothing to handle.
     */
    override fun onRightActionButtonClick() {
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.delete_account)
    }

    override fun getLeftActionButtonAction(): IkeyActionBarActions? {
        return IkeyActionBarActions.Cancel
    }

    override fun getRightActionButtonAction(): IkeyActionBarActions? {
        return null
    }

    private fun displayUserPicture(url: String?) {
        // Initials are always set, then shown or hidden depending on whether a picture loads.
        val initials =
            InitialsUtils.getInitials(authenticationInterface.getUserAttributes().fullName)
        binding.initialsTextView.text = initials
        if (url != null) {
            Glide.with(this)
                .load(url)
                .error(R.drawable.ic_bg_user_nopic)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.initialsTextView.visibility = View.VISIBLE
                        // Returning false lets Glide continue with its default handling, which
                        // here applies the error drawable to the image view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Initials are hidden once the picture is ready; returning false lets
                        // Glide set the drawable into the target itself.
                        binding.initialsTextView.visibility = View.INVISIBLE
                        return false
                    }
                })
                .into(binding.userImageView)
        } else {
            // With no URL, the placeholder image and the initials are shown together.
            binding.initialsTextView.visibility = View.VISIBLE
            binding.userImageView.setImageResource(R.drawable.ic_bg_user_nopic)
        }
    }

}
