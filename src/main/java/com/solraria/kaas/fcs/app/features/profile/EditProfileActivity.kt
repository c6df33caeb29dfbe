/*
 * Edit-profile screen: it fills a form from the authentication interface's user attributes, and on
 * Save it validates the fields and hands them to EditProfileViewModel. The view model's
 * updateAttributesState LiveData then drives a progress dialog, an error message, or finishing
 * with RESULT_OK. Picture, password, phone-number and account-deletion changes run in child
 * activities, and onActivityResult routes their results by request code. The picture view shows a
 * freshly cropped URI first, then the view model's userPictureUrl, then initials. Back and Cancel
 * ask the view model whether the form changed before leaving.
 */
package com.solraria.kaas.fcs.app.features.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.business.secu.onPrepareContext
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmCloseDialog
import com.solraria.kaas.fcs.app.databinding.ActivityEditProfileBinding
import com.solraria.kaas.fcs.app.utils.GlideUrlCustomCacheKey
import com.solraria.kaas.fcs.app.utils.InitialsUtils
import javax.inject.Inject

class EditProfileActivity : IKeyActionBarActivity() {

    private lateinit var binding: ActivityEditProfileBinding

    /**
     * Lazy delegate: the factory is read only on first access, which is the observe call in
     * onCreate after injection. Touching the view model earlier would read the uninitialised
     * lateinit factory and throw.
     */
    private val editProfileViewModel: EditProfileViewModel by viewModels { fcsViewModelFactory }

    @Inject
    lateinit var fcsViewModelFactory: FcsViewModelFactory

    @Inject
    lateinit var authenticationInterface: AuthenticationInterface

    /**
     * Read from a boolean resource in onCreate. When true, the email inputs are hidden, the email
     * text is never filled in, and the email-empty check in updateUserData is skipped.
     */
    private var usePhoneNumberAsPrimaryKeyForContact = false
    private var add86PrefixToPhoneNumber = false

    companion object {
        /**
         * The request codes below tell onActivityResult which child activity returned.
         */
        private const val CONFIRMATION_CODE_ACTIVITY_REQUEST_CODE = 1
        private const val CONFIRM_DELETE_ACCOUNT_ACTIVITY_REQUEST_CODE = 2
        private const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 3
        private const val CHANGE_PHONE_NUMBER_REQUEST_CODE = 999
        private const val CONFIRM_CLOSE_DIALOG = "confirm_close_dialog"
        private const val DATA_SAVED_DIALOG = "data_saved_dialog"
        /**
         * Extra key under which the changed phone number is read from the change-number result
         * intent.
         */
        private const val PHONE_NUMBER = "phone_number"

        fun getInstance(context: Context): Intent {
            return Intent(context, EditProfileActivity::class.java)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile)

        // Must run before anything touches editProfileViewModel or authenticationInterface.
        // Because of the safe call, a null component skips injection, and those lateinit fields
        // then throw on first access.
        Injector.component?.inject(this)

        usePhoneNumberAsPrimaryKeyForContact =
            resources.getBoolean(R.bool.usePhoneNumberAsPrimaryKeyForContact)
        add86PrefixToPhoneNumber = resources.getBoolean(R.bool.add86PrefixToPhoneNumber)
        // Hides both the email field and its confirmation field along with their labels, so only
        // names and phone remain editable.
        if (usePhoneNumberAsPrimaryKeyForContact) {
            binding.emailTextView.visibility = View.GONE
            binding.emailInputLayout.visibility = View.GONE
            binding.confirmEmailTextView.visibility = View.GONE
            binding.confirmEmailInputLayout.visibility = View.GONE
        }

        editProfileViewModel.updateAttributesState.observe(
            this,
            Observer {

                // Every state other than ON_GOING first hides the progress dialog. FINISHED closes
                // the screen with RESULT_OK so the caller can react, and any state not listed
                // falls into the empty else branch and is ignored.
                when (it) {
                    EditProfileViewModel.UpdateAttributesState.EMAIL_INVALID -> {
                        hideDialog()
                        displayError(R.string.enter_valid_email)
                    }
                    EditProfileViewModel.UpdateAttributesState.EMAILS_DIFFERENT -> {
                        hideDialog()
                        displayError(R.string.new_emails_different)
                    }
                    EditProfileViewModel.UpdateAttributesState.ON_GOING -> {
                        showDialog(getString(R.string.updating_profile))
                    }
                    EditProfileViewModel.UpdateAttributesState.FINISHED -> {
                        hideDialog()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    EditProfileViewModel.UpdateAttributesState.ALIAS_EXISTS_ERROR -> {
                        hideDialog()
                        displayError(R.string.alias_already_exists)
                    }

                    EditProfileViewModel.UpdateAttributesState.INVALID_PARAMETER_ERROR -> {
                        hideDialog()
                        displayError(R.string.invalid_fields)
                    }

                    EditProfileViewModel.UpdateAttributesState.ERROR_NO_INTERNET_CONNECTION -> {
                        hideDialog()
                        displayNetworkConnectionError()
                    }
                    EditProfileViewModel.UpdateAttributesState.ERROR -> {
                        hideDialog()
                        displayError(R.string.generic_cognito_error)
                    }
                    else -> {}
                }
            }
        )

        // Each emitted URL is routed to displayUserPicture. That method decides between the
        // pending cropped image, the remote URL and the initials.
        editProfileViewModel.userPictureUrl.observe(this,
            {
                displayUserPicture(it)
            }
        )
        // Starts the fetch. The result only arrives through the observer registered above, so the
        // observer has to be set up first.
        editProfileViewModel.retrieveUserPictureUrl()

        // Extract user information from authentication interface
        val userAttributes =
            authenticationInterface.getUserAttributes()

        // When the phone number is the contact key, the email field stays empty. Its text is still
        // passed to hasInformationChanged and updateUserAttributes.
        if (!usePhoneNumberAsPrimaryKeyForContact) {
            binding.emailEditText.setText(userAttributes.email)
        }
        binding.givenNameEditText.setText(userAttributes.givenName)
        binding.familyNameEditText.setText(userAttributes.familyName)
        binding.phoneNumberEditText.setText(userAttributes.phoneNumber)
        // The crop screen returns its image as a URI string in the "IMAGE_URI_EXTRA" extra, which
        // onActivityResult reads.
        binding.changePictureButton.setOnClickListener {
            startActivityForResult(
                CropImageActivity.getInstance(this@EditProfileActivity),
                CROP_IMAGE_ACTIVITY_REQUEST_CODE
            )
        }

        // Started without a request code because this screen does nothing with its result.
        binding.changePasswordButton.setOnClickListener {
            startActivity(
                ChangePasswordActivity.getInstance(this@EditProfileActivity)
            )
        }

        binding.deleteAccountButton.setOnClickListener {
            startActivityForResult(
                ConfirmDeleteAccountActivity.getInstance(this),
                CONFIRM_DELETE_ACCOUNT_ACTIVITY_REQUEST_CODE
            )
        }


        // The field is trimmed and a leading "+86" is removed before the number is passed on. For
        // example, " +8612345 " becomes "12345".
        binding.changePhoneNumberBtn.setOnClickListener {
            startActivityForResult(
                ChangePhoneNumberActivity.getInstance(
                    context = this@EditProfileActivity,
                    phoneNumber = binding.phoneNumberEditText.text.toString()
                        .trim().removePrefix("+86")
                ),
                CHANGE_PHONE_NUMBER_REQUEST_CODE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful crop with a non-empty URI changes the picture. A cancelled crop falls
        // through to super.
        if (requestCode == CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val uri = data?.getStringExtra("IMAGE_URI_EXTRA")

            if (!uri.isNullOrEmpty()) {
                binding.initialsTextView.visibility = View.INVISIBLE

                // Clears any earlier request on the view, such as the remote URL load, so it
                // cannot land after the new local image and replace it.
                Glide.with(this@EditProfileActivity).clear(binding.userImageView)

                // Kept in the view model so that a later userPictureUrl emission still shows the
                // cropped image instead of the remote one.
                editProfileViewModel.updatePictureUri = Uri.parse(uri)

                Glide.with(this@EditProfileActivity)
                    .load(uri)
                    .into(binding.userImageView)
            }
        }
        else if ((requestCode == CONFIRMATION_CODE_ACTIVITY_REQUEST_CODE || requestCode == CONFIRM_DELETE_ACCOUNT_ACTIVITY_REQUEST_CODE) && resultCode == Activity.RESULT_OK) {
            // A confirmed account deletion or confirmation code ends this screen as well, passing
            // RESULT_OK up to the caller.
            setResult(Activity.RESULT_OK)
            finish()
        }
        else if (requestCode == CHANGE_PHONE_NUMBER_REQUEST_CODE && resultCode == Activity.RESULT_OK
        ) {
            // The new number is written into the field, but the screen finishes right after, so
            // the caller is told through RESULT_OK.
            handleChangePhoneNumberSuccess(data?.getStringExtra(PHONE_NUMBER))
            setResult(Activity.RESULT_OK)
            finish()
        }
        else {
            super.onActivityResult(requestCode, resultCode, data)
        }
        // Runs after every branch, including the super call and the branches that called finish().
        onPrepareContext()
    }

    private fun handleChangePhoneNumberSuccess(newPhoneNumber: String?) {
        binding.phoneNumberEditText.setText(newPhoneNumber)
    }


    /**
     * The fields are trimmed here just as when saving, so whitespace-only edits are compared in
     * the same form the save would send.
     */
    override fun onBackPressed() {
        val email = binding.emailEditText.text.toString().trim()
        val phoneNumber = binding.phoneNumberEditText.text.toString().trim()
        val givenName = binding.givenNameEditText.text.toString().trim()
        val familyName = binding.familyNameEditText.text.toString().trim()

        if (editProfileViewModel.hasInformationChanged(
                email,
                phoneNumber,
                givenName,
                familyName
            )
        ) {
            // Unsaved changes show the confirmation dialog instead of leaving. With no changes,
            // the default back behaviour closes the screen.
            displayCloseConfirmation()
        } else {
            super.onBackPressed()
        }
    }

    private fun updateUserData() {
        // Checks run in order (names, then email when it is used, then phone), and only the first
        // failure is shown. Names are tested trimmed, and the phone number is tested for
        // blankness.
        if (TextUtils.isEmpty(binding.givenNameEditText.text.toString().trim()) || TextUtils.isEmpty(
                binding.familyNameEditText.text.toString().trim()
            )
        ) {
            displayError(R.string.name_empty)
        } else if (!usePhoneNumberAsPrimaryKeyForContact && TextUtils.isEmpty(binding.emailEditText.text.toString())) {
            displayError(R.string.email_empty)
        } else if (binding.phoneNumberEditText.text?.toString().isNullOrBlank()) {
            displayError(R.string.phone_number_empty)
        } else {
            // Matching the email against its confirmation and checking its format are left to the
            // view model, which reports the outcome through updateAttributesState. The phone loses
            // "+86" the same way as on the change-number button.
            editProfileViewModel.updateUserAttributes(
                context = this@EditProfileActivity,
                email = binding.emailEditText.text.toString().trim(),
                emailConfirmation = binding.confirmEmailEditText.text.toString().trim(),
                phoneNumber = binding.phoneNumberEditText.text.toString()
                    .trim().removePrefix("+86"),
                givenName = binding.givenNameEditText.text.toString().trim(),
                familyName = binding.familyNameEditText.text.toString().trim()
            )
        }

    }

    /**
     * The initials text is set on every call so it is ready whenever a branch below makes it
     * visible.
     */
    private fun displayUserPicture(url: String?) {
        // Text view initial state
        val userInitials =
            InitialsUtils.getInitials(authenticationInterface.getUserAttributes().fullName)
        binding.initialsTextView.text = userInitials

        // A pending cropped image takes priority over the remote URL, so a re-emitted URL cannot
        // hide the user's new choice.
        if (editProfileViewModel.updatePictureUri != null) {
            binding.initialsTextView.visibility = View.INVISIBLE

            Glide.with(this@EditProfileActivity)
                .load(editProfileViewModel.updatePictureUri)
                .error(R.drawable.ic_bg_user_nopic)
                .into(binding.userImageView)
        } else if (url != null) {
            binding.initialsTextView.visibility = View.INVISIBLE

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
                        // Reveals the initials on top of the error drawable. Returning false lets
                        // Glide still apply the error image.
                        binding.initialsTextView.visibility = View.VISIBLE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves it to Glide to set the drawable on the image
                        // view.
                        binding.initialsTextView.visibility = View.INVISIBLE
                        return false
                    }
                }).into(binding.userImageView)
        } else {
            // With no image source at all, the placeholder drawable is shown with the initials
            // over it.
            binding.initialsTextView.visibility = View.VISIBLE
            binding.userImageView.setImageResource(R.drawable.ic_bg_user_nopic)
        }
    }

    private fun displayCloseConfirmation() {
        // Display close confirmation dialog if necessary
        val confirmCloseDialog = supportFragmentManager.findFragmentByTag(CONFIRM_CLOSE_DIALOG)
        // The dialog is looked up by tag, so repeated back presses reuse it instead of adding a
        // second dialog.
        if (confirmCloseDialog == null) {
            // Create new dialog box
            this.supportFragmentManager.beginTransaction()
                .add(ConfirmCloseDialog(), CONFIRM_CLOSE_DIALOG)
                .commit()
        } else {
            // Show existing dialog box
            supportFragmentManager.beginTransaction()
                .show(confirmCloseDialog)
                .commit()
        }
    }

    /* -------------------- IKeyActionBarActivity implementation -------------------- */
    override fun onLeftActionButtonClick() {
        // Cancel goes through the same changed-data check as the system back button.
        onBackPressed()
    }

    override fun onRightActionButtonClick() {
        // Save only validates and hands off. The screen closes when the view model reports
        // FINISHED.
        updateUserData()
    }

    override fun getActionBarTitle() = getString(R.string.edit_profile)

    override fun getLeftActionButtonAction() = IkeyActionBarActions.Cancel

    override fun getRightActionButtonAction() = IkeyActionBarActions.Save
    /* ------------------------------------------------------------------------------ */
}
