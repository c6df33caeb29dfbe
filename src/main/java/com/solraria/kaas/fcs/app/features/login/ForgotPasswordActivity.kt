/*
 * Lets a user request a phone verification code and set a new password, either from a
 * forgot-password entry or as a first-login reset for a fixed phone number. onCreate reads the
 * launch extras, injects the factory, then observes the view model's state, turning each state
 * into a progress dialog, an error message or a success dialog that closes the screen. Edits to
 * either password field re-render the policy text through the view model. The send-code button
 * starts a 60-second countdown and requests a code, and the reset button checks both passwords
 * against the view model's strength before calling resetPassword.
 */
package com.solraria.kaas.fcs.app.features.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationListener
import com.solraria.kaas.fcs.app.databinding.ActivityForgotPasswordBinding
import com.solraria.kaas.fcs.app.utils.PasswordUtils
import javax.inject.Inject

class ForgotPasswordActivity : IKeyActionBarActivity() {
    private lateinit var binding: ActivityForgotPasswordBinding
    /**
     * Assigned only at the end of onCreate. The click handlers, the SEND_CODE_ERROR branch and
     * onDestroy all read it, so it must stay initialised before any of them can run.
     */
    private lateinit var countDownTimer: CountDownTimer

    /**
     * Set from the launch intent. It switches the screen title, locks the phone field and picks
     * the action bar title.
     */
    private var isFirstLoginResetPassword = false
    /**
     * Filled only in first-login mode, where getStringExtra can yield null if the extra is absent.
     */
    private var phoneNumber: String? = ""

    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory
    /**
     * The lazy delegate reads viewModelFactory on first access, so injection must finish before
     * forgotPasswordViewModel is first touched.
     */
    private val forgotPasswordViewModel by viewModels<ForgotPasswordViewModel> { viewModelFactory }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)

        // Only the two-argument getInstance puts this extra as true, so a plain launch stays in
        // forgot-password mode.
        isFirstLoginResetPassword = intent.getBooleanExtra(IS_FIRST_LOGIN_RESET_PASSWORD, false)
        if (isFirstLoginResetPassword) {
            phoneNumber = intent.getStringExtra(PHONE_NUMBER)
            binding.titleTextView.text = getString(R.string.first_login_change_password)
            binding.phoneEditText.setText(phoneNumber)
            // The phone field is locked so the code and the reset go to the number the caller
            // passed.
            binding.phoneEditText.isEnabled = false
        }

        setContentView(binding.root)

        // This must run before the observe call below, because that call is the first access to
        // forgotPasswordViewModel.
        Injector.component?.inject(this)

        forgotPasswordViewModel.forgotPasswordState.observe(this) { forgotPasswordState ->
            when (forgotPasswordState) {
                ForgotPasswordViewModel.ForgotPasswordState.ON_GOING -> {
                    showDialog()
                }
                ForgotPasswordViewModel.ForgotPasswordState.FINISHED -> {
                    hideDialog()
                    val message = getString(R.string.reset_password_successfully)
                    // Confirming closes the screen; declining leaves it open with the fields as
                    // they are.
                    ConfirmationDialog.newInstance(R.string.reset_password,
                            message,
                            R.string.ok,
                            confirmationListener = object : ConfirmationListener {
                                override fun onConfirm() {
                                    finish()
                                }

                                override fun onDecline() {}
                            })
                            .show(supportFragmentManager, null)
                }
                ForgotPasswordViewModel.ForgotPasswordState.ERROR_NO_INTERNET_CONNECTION -> {
                    hideDialog()
                    displayNetworkConnectionError()
                }
                ForgotPasswordViewModel.ForgotPasswordState.PASSWORD_DIFFERENT -> {
                    hideDialog()
                    displayError(R.string.new_passwords_different)
                }
                ForgotPasswordViewModel.ForgotPasswordState.PHONE_INVALID -> {
                    hideDialog()
                    displayError(R.string.phone_number_not_valid)
                }
                ForgotPasswordViewModel.ForgotPasswordState.AUTHING_USER_NOT_EXIST -> {
                    hideDialog()
                    displayError(R.string.user_not_exist)
                }
                ForgotPasswordViewModel.ForgotPasswordState.ERROR -> {
                    hideDialog()
                    displayError(R.string.reset_password_error)
                }
                ForgotPasswordViewModel.ForgotPasswordState.AUTHING_CODE_EXPIRED -> {
                    hideDialog()
                    displayError(R.string.authing_code_expired)
                }
                ForgotPasswordViewModel.ForgotPasswordState.SEND_CODE_ON_GOING -> {
                    showDialog()
                }
                ForgotPasswordViewModel.ForgotPasswordState.SEND_CODE_FINISHED -> {
                    hideDialog()
                    // The success message reuses the same display helper as the errors.
                    displayError(R.string.send_code_successfully)
                }
                ForgotPasswordViewModel.ForgotPasswordState.SEND_CODE_ERROR -> {
                    hideDialog()
                    displayError(R.string.send_code_error)
                    // Cancelling stops the ticks, and calling onFinish by hand restores the label
                    // and re-enables the button, so the user can retry at once instead of waiting
                    // out the 60 seconds.
                    countDownTimer.cancel()
                    countDownTimer.onFinish()
                }
                // Once the policies have arrived, the requirement text is re-rendered for whatever
                // is already typed.
                ForgotPasswordViewModel.ForgotPasswordState.PASSWORD_POLICIES_AVAILABLE -> {
                    hideDialog()
                    checkEnteredPasswords()
                }
                else -> {}
            }
        }

        // Both watchers call the same check, so the requirement list reflects the pair of fields
        // after every edit to either one.
        val enteredInvalidPasswordTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                checkEnteredPasswords()
            }
        }
        binding.passwordEditText.addTextChangedListener(enteredInvalidPasswordTextWatcher)

        val enteredInvalidConfirmPasswordTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                checkEnteredPasswords()
            }
        }
        binding.confirmPasswordEditText.addTextChangedListener(enteredInvalidConfirmPasswordTextWatcher)

        binding.sendCodeBtn.setOnClickListener {
            // The button is disabled and the timer started before the request is made, so repeat
            // taps are blocked for 60 seconds whatever the outcome, unless SEND_CODE_ERROR resets
            // it early.
            binding.sendCodeBtn.isEnabled = false
            countDownTimer.start()
            val enteredPhoneNumber = binding.phoneEditText.text.toString().trim()
            forgotPasswordViewModel.sendPhoneCode(enteredPhoneNumber)
        }

        binding.resetPasswordButton.setOnClickListener {
            val newPassword = binding.passwordEditText.text.toString().trim()
            val confirmNewPassword = binding.confirmPasswordEditText.text.toString().trim()

            // Each trimmed value must pass the strength check. If either fails, the tap does
            // nothing and the requirement text is the only feedback.
            val isPasswordStrengthValid =
                PasswordUtils.isValidPassword(forgotPasswordViewModel.passwordStrength, newPassword)
            val isConfirmedPasswordStrengthValid =
                PasswordUtils.isValidPassword(
                    forgotPasswordViewModel.passwordStrength,
                    confirmNewPassword
                )

            // Equality is not compared here; both values go to resetPassword.
            if (isPasswordStrengthValid && isConfirmedPasswordStrengthValid) {
                val enteredPhoneNumber = binding.phoneEditText.text.toString().trim()
                forgotPasswordViewModel.resetPassword(
                    enteredPhoneNumber,
                    binding.phoneCodeEditText.text.toString().trim(),
                    newPassword,
                    confirmNewPassword
                )
            }
        }

        // Blocks the send code button for 60 seconds, showing the remaining seconds
        countDownTimer = object :
            CountDownTimer(60000, 1000) {
            // Each tick shows whole seconds left, e.g. 42700 ms / 1000 = 42 shown as "42 s",
            // because integer division truncates.
            override fun onTick(millisUntilFinished: Long) {
                val timer: Long = millisUntilFinished / 1000
                binding.sendCodeBtn.text = "$timer s"
            }

            // Also called directly from the SEND_CODE_ERROR branch to reset the button early.
            override fun onFinish() {
                binding.sendCodeBtn.text = getString(R.string.send_code)
                binding.sendCodeBtn.isEnabled = true
            }
        }
    }

    override fun onDestroy() {
        // Stops pending ticks so they don't write to the views of a destroyed activity.
        countDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * Uses the untrimmed field text, unlike the reset button, and renders the view model's
     * spannable with its styling kept.
     */
    private fun checkEnteredPasswords() {
        val context: Context = binding.root.context

        val newPassword = binding.passwordEditText.text.toString()
        val confirmPassword = binding.confirmPasswordEditText.text.toString()

        val resultSpannableString =
            forgotPasswordViewModel.getDisplayablePasswordPolicies(
                context,
                newPassword,
                confirmPassword
            )

        binding.passwordRequirements.setText(resultSpannableString, TextView.BufferType.SPANNABLE);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A RESULT_OK for request code 1 shows the password-changed dialog; any other result goes
        // to the base class.
        if (requestCode == CONFIRMATION_PASSWORD_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            displayPasswordChanged()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Non-cancelable, so the only way out is Done, which closes the screen.
     */
    private fun displayPasswordChanged() {
        AlertDialog.Builder(this)
                .setTitle(R.string.password_changed_title)
                .setMessage(R.string.password_changed_message)
                .setCancelable(false)
                .setPositiveButton(R.string.done) { _, _ ->
                    finish()
                }
                .show()
    }

    override fun getLeftActionButtonAction(): IkeyActionBarActions? {
        return IkeyActionBarActions.Cancel
    }

    override fun getRightActionButtonAction(): IkeyActionBarActions? {
        return null
    }

    /**
     * First-login mode shows the reset title; otherwise the help title is shown.
     */
    override fun getActionBarTitle(): String {
        return if (isFirstLoginResetPassword)
            getString(R.string.reset_password)
        else
            getString(R.string.password_help)
    }

    /**
     * Cancel behaves exactly like the back button.
     */
    override fun onLeftActionButtonClick() {
        onBackPressed()
    }

    override fun onRightActionButtonClick() {}

    companion object {
        private const val CONFIRMATION_PASSWORD_ACTIVITY_REQUEST_CODE = 1
        private const val IS_FIRST_LOGIN_RESET_PASSWORD = "isFirstLoginResetPassword"
        private const val PHONE_NUMBER = "phoneNumber"

        /**
         * Starts the screen in forgot-password mode with an editable phone field.
         */
        fun getInstance(context: Context): Intent {
            return Intent(context, ForgotPasswordActivity::class.java)
        }

        /**
         * Starts first-login mode, with the phone number prefilled and locked.
         */
        fun getInstance(context: Context, phoneNumber: String): Intent {
            return Intent(context, ForgotPasswordActivity::class.java).apply {
                putExtra(IS_FIRST_LOGIN_RESET_PASSWORD, true)
                putExtra(PHONE_NUMBER, phoneNumber)
            }
        }
    }
}
