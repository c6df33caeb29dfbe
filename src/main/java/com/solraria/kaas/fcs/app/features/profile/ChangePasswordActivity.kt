/*
 * Screen that collects the current password, a new password and its confirmation, and passes them
 * to ChangePasswordViewModel. The activity observes the view model's state and turns each state
 * into a progress dialog, an error display or one of two tagged dialogs. Every edit to either
 * new-password field redraws the policy list and shows the Done button only when both entries
 * match and isValidPassword accepts them. Injection has to finish before the view model is first
 * read, because the viewModels delegate reads viewModelFactory lazily.
 */
package com.solraria.kaas.fcs.app.features.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationListener
import com.solraria.kaas.fcs.app.core.ui.dialogs.InformationDialog
import com.solraria.kaas.fcs.app.databinding.ActivityChangePasswordBinding
import com.solraria.kaas.fcs.app.features.profile.ChangePasswordViewModel.ChangePasswordState
import javax.inject.Inject

class ChangePasswordActivity : IKeyActionBarActivity() {

    private lateinit var binding: ActivityChangePasswordBinding
    /**
     * The lazy delegate reads viewModelFactory on first access. That access comes after inject
     * below, so reading this property any earlier throws because the lateinit field is still
     * unset.
     */
    private val changePasswordViewModel: ChangePasswordViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory

    companion object {
        private const val PASSWORD_CHANGED_DIALOG = "password_changed_dialog"
        private const val CHANGE_PASSWORD_UNAVAILABLE_DIALOG = "change_password_unavailable_dialog"

        /**
         * The Intent carries no extras, because the screen starts from empty fields.
         */
        fun getInstance(context: Context): Intent {
            return Intent(context, ChangePasswordActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This must run before the observe call on the next line. If getComponent returns null,
        // nothing is injected and the first view model access fails.
        Injector.getComponent()?.inject(this)
        changePasswordViewModel.getChangePasswordState().observe(this) { newState ->
            when (newState) {
                // Rechecking here makes the requirement text and the Done button reflect anything
                // typed before the policies arrived.
                ChangePasswordState.PASSWORD_POLICIES_AVAILABLE -> checkEnteredPasswords()
                ChangePasswordState.PASSWORD_POLICIES_UNAVAILABLE -> {
                    hideDialog()
                    displayChangePasswordUnavailable()
                }
                // Only this state opens the progress dialog. All the other handled states except
                // PASSWORD_POLICIES_AVAILABLE close it first, so no spinner stays on top of a
                // result.
                ChangePasswordState.ON_GOING -> {
                    showDialog(getString(R.string.changing_password))
                }
                ChangePasswordState.NEW_PASSWORDS_DIFFERENT -> {
                    hideDialog()
                    displayError(R.string.new_passwords_different)
                }
                ChangePasswordState.FINISHED -> {
                    hideDialog()
                    displayPasswordChangedMessage()
                }
                ChangePasswordState.ERROR_NO_INTERNET_CONNECTION -> {
                    hideDialog()
                    displayNetworkConnectionError()
                }
                ChangePasswordState.ERROR_INVALID_CURRENT_PASSWORD -> {
                    hideDialog()
                    displayError(R.string.invalid_current_password)
                }
                ChangePasswordState.ERROR -> {
                    hideDialog()
                    displayError(R.string.generic_cognito_error)
                }
                else -> {}
            }
        }
        // Both fields share the same afterTextChanged check, so editing either one revalidates the
        // pair.
        binding.newPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                checkEnteredPasswords()
            }
        })
        binding.newPasswordConfirmationEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                checkEnteredPasswords()
            }
        })
        // Done starts hidden, and only checkEnteredPasswords makes it visible.
        actionBarBinding.actionBarRightButton.visibility = View.INVISIBLE
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.change_password)
    }

    override fun getLeftActionButtonAction(): IkeyActionBarActions {
        return IkeyActionBarActions.Cancel
    }

    /**
     * Cancel behaves the same as the system back action.
     */
    override fun onLeftActionButtonClick() {
        onBackPressed()
    }

    override fun getRightActionButtonAction(): IkeyActionBarActions {
        return IkeyActionBarActions.Done
    }

    /**
     * Done is visible only after checkEnteredPasswords passes. The confirmation text is still
     * sent, so the view model can answer with NEW_PASSWORDS_DIFFERENT.
     */
    override fun onRightActionButtonClick() {
        changePassword()
    }

    private fun changePassword() {
        changePasswordViewModel.changePassword(
            binding.oldPasswordEditText.text.toString(), binding.newPasswordEditText.text.toString(),
            binding.newPasswordConfirmationEditText.text.toString()
        )
    }

    /**
     * Example: new "abc1" with confirmation "abc" hides Done without calling isValidPassword. With
     * "abc1" in both fields, the result depends only on isValidPassword. The policy text is
     * redrawn in every case.
     */
    private fun checkEnteredPasswords() {
        val newPassword = binding.newPasswordEditText.text.toString()
        val displayablePasswordPolicies = changePasswordViewModel.getDisplayablePasswordPolicies(
            this, newPassword,
            binding.newPasswordConfirmationEditText.text.toString()
        )
        // SPANNABLE stores the text as a Spannable, which keeps any styling spans in the returned
        // policy text.
        binding.passwordRequirements.setText(displayablePasswordPolicies, TextView.BufferType.SPANNABLE)

        if (binding.newPasswordEditText.text.toString() !=
            binding.newPasswordConfirmationEditText.text.toString()
        ) {
            enableDoneButton(false)
            return
        }
        if (changePasswordViewModel.isValidPassword(binding.newPasswordEditText.text.toString())) {
            enableDoneButton(true)
        } else {
            enableDoneButton(false)
        }
    }

    private fun enableDoneButton(enable: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the action bar layout does not
        // shift as the button toggles.
        actionBarBinding.actionBarRightButton.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }

    private fun displayPasswordChangedMessage() {
        // The tag lookup prevents a second copy when a state is delivered again, for example to a
        // new observer after the activity is recreated and the fragment manager has restored the
        // dialog.
        val informationDialog = supportFragmentManager.findFragmentByTag(PASSWORD_CHANGED_DIALOG)
        if (informationDialog == null) {
            val dialog = InformationDialog.newInstance(R.string.password_changed_info_message, R.string.password_changed_info_title, true)
            supportFragmentManager.beginTransaction().add(dialog, PASSWORD_CHANGED_DIALOG).commit()
        } else {
            supportFragmentManager.beginTransaction().show(informationDialog).commit()
        }
    }

    private fun displayChangePasswordUnavailable() {
        val changePasswordUnavailableDialog =
            supportFragmentManager.findFragmentByTag(CHANGE_PASSWORD_UNAVAILABLE_DIALOG)
        if (changePasswordUnavailableDialog == null) {
            val message = getString(R.string.change_password_unavailable)
            // Confirming closes the whole screen, because a password change cannot go ahead
            // without policies. Declining does nothing.
            val dialog = ConfirmationDialog.newInstance(0, message, R.string.ok, 0,
                object : ConfirmationListener {
                    override fun onConfirm() {
                        finish()
                    }

                    override fun onDecline() {
                    }
                }
            )
            supportFragmentManager.beginTransaction().add(dialog, CHANGE_PASSWORD_UNAVAILABLE_DIALOG)
                .commit()
        } else {
            // An already-added dialog is shown again instead of being replaced, so its listener
            // and state stay as they were.
            supportFragmentManager.beginTransaction().show(changePasswordUnavailableDialog).commit()
        }
    }

}
