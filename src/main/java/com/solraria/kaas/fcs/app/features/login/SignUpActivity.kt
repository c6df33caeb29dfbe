/*
 * Runs the sign-up screen: it collects a phone number, an SMS code and two password entries, hands
 * them to SignUpViewModel, and turns the view model's LiveData states into progress dialogs,
 * messages and confirmation dialogs. Each send-code request disables its button and starts a
 * 60-second CountDownTimer that re-enables it, and a send failure ends the timer early. Both
 * password fields redraw the requirement list on every edit. The view model is created lazily
 * through the injected factory, so injection in onCreate must run before anything touches
 * signUpViewModel.
 */
package com.solraria.kaas.fcs.app.features.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.activity.viewModels
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.SignUpData
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationListener
import com.solraria.kaas.fcs.app.databinding.ActivitySignUpBinding
import com.solraria.kaas.fcs.app.features.legal.EndUserLicenseAgreementActivity
import com.solraria.kaas.fcs.app.utils.PasswordUtils
import javax.inject.Inject

/**
 * Activity responsible to display the sign up screen to the user.
 * @property binding a ViewBinding to the activity.
 * @property signUpViewModel the view model of the activity.
 * @property countDownTimer the 60 second countdown shown on the send code button.
 */
class SignUpActivity: IKeyActionBarActivity() {

    private lateinit var binding: ActivitySignUpBinding

    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory
    /**
     * The delegate builds the view model on first access and reads viewModelFactory only then, so
     * the factory must already be injected by that point; the instance is scoped to the activity
     * and survives configuration changes.
     */
    private val signUpViewModel by viewModels<SignUpViewModel> { viewModelFactory }
    private lateinit var countDownTimer: CountDownTimer

    companion object {

        /**
         * Creates the Intent to start the activity.
         *
         * @param context needed for the Intent.
         * @return the created Intent with the information which have to be passed to the activity.
         */
        fun getInstance(context: Context) = Intent(context, SignUpActivity::class.java)

        /**
         * Fragment tag that lets displaySignUpUnavailable find an already added unavailable dialog
         * instead of adding a second one.
         */
        private const val SIGN_UP_UNAVAILABLE_DIALOG = "sign_up_unavailable_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before observeErrorStates and observeSendCodeStates, whose first access to
        // signUpViewModel needs viewModelFactory set.
        Injector.component?.inject(this)

        // Counts 60000 ms in 1000 ms ticks; integer division truncates, so 59400 ms left shows as
        // "59 s".
        countDownTimer = object: CountDownTimer(60000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                val timeLeft = millisUntilFinished / 1000
                binding.sendCodeBtn.text = "$timeLeft s"
            }

            override fun onFinish() {
                binding.sendCodeBtn.text = getString(R.string.send_code)
                binding.sendCodeBtn.isEnabled = true
            }
        }

        // The button stays disabled until onFinish runs, either when the countdown ends or when it
        // is forced after a send error.
        binding.sendCodeBtn.setOnClickListener {
            binding.sendCodeBtn.isEnabled = false
            countDownTimer.start()
            signUpViewModel.sendPhoneCode(binding.phoneEditText.text.toString().trim())
        }

        binding.signUpButton.setOnClickListener {

            // The agreement check comes before any field is read; the state goes through the view
            // model so that the observer shows the message like any other error.
            if (!binding.checkAgree.isChecked) {
                signUpViewModel.updateSignUpState(SignUpViewModel.SignUpState.NOT_AGREE_PRIVACY_POLICY)
                return@setOnClickListener
            }

            val phone = binding.phoneEditText.text.toString().trim()
            val password = binding.passwordEditText.text.toString().trim()
            val confirmPassword = binding.confirmPasswordEditText.text.toString().trim()
            val phoneCode = binding.phoneCodeEditText.text.toString().trim()
            // Both entries must satisfy the policy level held by the view model; if either fails,
            // the click sends nothing. Whether the two entries match is not checked here.
            if (PasswordUtils.isValidPassword(signUpViewModel.passwordStrength, password)
                    && PasswordUtils.isValidPassword(signUpViewModel.passwordStrength, confirmPassword)) {
                // Positional arguments: the phone, both passwords and the code fill their slots,
                // and the other fields stay null or false.
                val signUpData = SignUpData(
                    null,
                    phone,
                    null,
                    null,
                    password,
                    confirmPassword,
                    false,
                    phoneCode,
                    null)
                // signUserUp takes no arguments and works from signUpData, so the assignment must
                // come first.
                signUpViewModel.signUpData = signUpData
                signUpViewModel.signUserUp()
            }
        }

        // Both observers use the activity as lifecycle owner, and LiveData hands the latest stored
        // state to a new observer, so after recreation the last state is handled again.
        observeErrorStates()
        observeSendCodeStates()

        binding.passwordEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // Both watchers call the same check, so editing either field re-evaluates the
            // requirements against both current values.
            override fun afterTextChanged(s: Editable?) {
                checkEnteredPasswords()
            }
        })

        binding.confirmPasswordEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                checkEnteredPasswords()
            }
        })
        binding.privacyPolicyText.setOnClickListener{
            startActivity(EndUserLicenseAgreementActivity.getInstance(this, 1))
        }
        binding.termsOfUseText.setOnClickListener{
            startActivity(EndUserLicenseAgreementActivity.getInstance(this, 0))
        }
    }

    /**
     * Checks what password policies fulfills both current password and confirm password, and shows the result
     * in the password requirements text.
     */
    private fun checkEnteredPasswords() {
        val context = binding.root.context
        val password = binding.passwordEditText.text.toString()
        val confirmPassword = binding.confirmPasswordEditText.text.toString()
        // The view model builds styled spans that mark which policies the two raw, untrimmed
        // entries meet.
        val spans = signUpViewModel.getDisplayablePasswordPolicies(context, password, confirmPassword)
        // SPANNABLE keeps the styling spans when the text is set.
        binding.passwordRequirements.setText(spans, TextView.BufferType.SPANNABLE)
    }

    private fun observeSendCodeStates() {
        signUpViewModel.sendCodeState.observe(this) {
            when (it) {
                SignUpViewModel.SendCodeState.ON_GOING -> {
                    // Shows the progress dialog with its default text while the code request is in
                    // flight.
                    showDialog()
                }
                SignUpViewModel.SendCodeState.FINISHED -> {
                    hideDialog()
                    displayError(R.string.send_code_successfully)
                }
                SignUpViewModel.SendCodeState.ERROR -> {
                    hideDialog()
                    displayError(R.string.send_code_error)
                    // cancel alone does not call onFinish, so onFinish is invoked directly to
                    // restore the label and re-enable the button at once.
                    countDownTimer.cancel()
                    countDownTimer.onFinish()
                }
            }
        }
    }
    private fun observeErrorStates() {
        signUpViewModel.signUpState.observe(this) {
            when (it) {
                // Without password policies sign-up cannot go on, so a dialog is shown whose
                // confirm button closes the screen.
                SignUpViewModel.SignUpState.PASSWORD_POLICIES_UNAVAILABLE -> {
                    hideDialog()
                    displaySignUpUnavailable()
                }
                SignUpViewModel.SignUpState.PASSWORD_POLICIES_AVAILABLE -> {
                    hideDialog()
                    // Once policies arrive, the requirement text is drawn at once, before the user
                    // types anything.
                    checkEnteredPasswords()
                }
                SignUpViewModel.SignUpState.ON_GOING -> {
                    showDialog(getString(R.string.signing_up))
                }
                SignUpViewModel.SignUpState.PHONE_NUMBER_INVALID -> {
                    hideDialog()
                    displayError(R.string.phone_number_not_valid)
                }
                SignUpViewModel.SignUpState.PASSWORDS_DIFFERENT -> {
                    hideDialog()
                    displayError(R.string.new_passwords_different)
                }
                SignUpViewModel.SignUpState.FINISHED -> {
                    hideDialog()
                    // Confirming the success dialog closes the screen; declining leaves it open.
                    ConfirmationDialog.newInstance(R.string.sign_up, getString(R.string.sign_up_successfully), R.string.ok, confirmationListener = object: ConfirmationListener {
                        override fun onConfirm() {
                            finish()
                        }

                        override fun onDecline() {
                        }
                    }).show(supportFragmentManager, null)
                }
                SignUpViewModel.SignUpState.AUTHING_USERNAME_EXISTS_ERROR -> {
                    hideDialog()
                    displayError(R.string.authing_username_already_exists)
                }
                SignUpViewModel.SignUpState.AUTHING_CODE_EXPIRED -> {
                    hideDialog()
                    displayError(R.string.authing_code_expired)
                }
                SignUpViewModel.SignUpState.INVALID_PASSWORD_ERROR -> {
                    hideDialog()
                    displayError(R.string.password_minimum_requirements)
                }

                SignUpViewModel.SignUpState.ERROR_NO_INTERNET_CONNECTION -> {
                    hideDialog()
                    displayNetworkConnectionError()
                }

                SignUpViewModel.SignUpState.NOT_AGREE_PRIVACY_POLICY -> {
                    hideDialog()
                    displayError(R.string.not_check_agree)
                }

                SignUpViewModel.SignUpState.ERROR -> {
                    hideDialog()
                    displayError(R.string.sign_up_error)
                }
                else -> {}
            }
        }
    }

    private fun displaySignUpUnavailable() {
        // Looking up the tag keeps repeated UNAVAILABLE states, including ones replayed after
        // recreation, from stacking several dialogs; an existing dialog is shown again instead.
        val dialog = supportFragmentManager.findFragmentByTag(SIGN_UP_UNAVAILABLE_DIALOG)
        if (dialog == null) {
            val newDialog = ConfirmationDialog.newInstance(
                message = getString(R.string.sign_up_unavailable),
                confirmButtonLabel = R.string.ok,
                confirmationListener = object : ConfirmationListener {
                    override fun onConfirm() {
                        finish()
                    }
                    override fun onDecline() = Unit
                },
            )
            // The tag given here is the one the lookup above searches for.
            supportFragmentManager.beginTransaction().add(newDialog, SIGN_UP_UNAVAILABLE_DIALOG).commit()
        } else {
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    override fun onDestroy() {
        // Stops pending ticks so they cannot write to the binding of a destroyed activity.
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun getActionBarTitle(): String = getString(R.string.sign_up)
    /**
     * The action bar gets a Cancel button on the left and no right button, so the right click
     * handler does nothing.
     */
    override fun getLeftActionButtonAction(): IkeyActionBarActions = IkeyActionBarActions.Cancel
    override fun getRightActionButtonAction(): IkeyActionBarActions? = null

    override fun onLeftActionButtonClick() {
        // Cancel acts the same as the system back action.
        onBackPressed()
    }

    override fun onRightActionButtonClick() = Unit

}
