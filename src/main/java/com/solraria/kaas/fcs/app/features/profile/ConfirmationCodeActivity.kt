package com.solraria.kaas.fcs.app.features.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.SignUpData
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivityConfirmationCodeBinding
import com.solraria.kaas.fcs.app.utils.extensions.setAlphaValue
import javax.inject.Inject

class ConfirmationCodeActivity : IKeyActionBarActivity() {

    companion object {
        private const val SIGNUP_DATA_EXTRA = "SIGNUP_DATA_EXTRA"

        fun getInstance(
            context: Context,
            confirmationCodeType: ConfirmationCodeType,
            signUpData: SignUpData = SignUpData()
        ): Intent {
            // This key literal is repeated in onCreate, so the two strings must stay identical.
            return Intent(context, ConfirmationCodeActivity::class.java)
                .putExtra("CONFIRMATION_TYPE_EXTRA", confirmationCodeType)
                .putExtra(SIGNUP_DATA_EXTRA, signUpData)
        }
    }

    enum class ConfirmationCodeType{
        SIGN_UP, UPDATE_ATTRIBUTES, EMAIL_VERIFICATION
    }


    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory

    private val confirmationCodeViewModel: ConfirmationCodeViewModel by viewModels { viewModelFactory }

    private lateinit var binding: ActivityConfirmationCodeBinding

    private lateinit var countDownTimer: CountDownTimer

    private lateinit var signUpData: SignUpData

    private var confirmationCodeType: ConfirmationCodeType = ConfirmationCodeType.SIGN_UP

    override fun getActionBarTitle(): String {
        return getString(R.string.confirmation)
    }

    override fun getLeftActionButtonAction(): IkeyActionBarActions = IkeyActionBarActions.Back

    override fun getRightActionButtonAction(): IkeyActionBarActions? = null

    override fun onLeftActionButtonClick() {
        onBackPressed()
    }

    override fun onRightActionButtonClick() {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmationCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The right action button stays disabled until the code field holds six characters.
        enableRightActionButton(false)

        // If the extra is absent, the type keeps its SIGN_UP default.
        if(intent.hasExtra("CONFIRMATION_TYPE_EXTRA"))
            confirmationCodeType = intent.getSerializableExtra("CONFIRMATION_TYPE_EXTRA") as ConfirmationCodeType

        // getInstance always adds this extra, falling back to an empty SignUpData, so the !!
        // throws only if the activity is started with some other Intent that lacks it.
        signUpData = intent.getParcelableExtra(SIGNUP_DATA_EXTRA)!!
        binding.titleTextView.text = getString(R.string.enter_the_confirmation_code_sent_to, signUpData.phoneNumber)

        Injector.getComponent()?.inject(this)
        confirmationCodeViewModel.initViewModel(confirmationCodeType= confirmationCodeType,
            signUpData = signUpData)

        // The countdown runs for 60 s and ticks every second. Because each tick disables the
        // resend button, it stays unusable until onFinish turns it back on.
        countDownTimer = object : CountDownTimer(60000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 59999 ms shows "59 s".
                val seconds = millisUntilFinished/1000
                binding.resendCodeButton.text = "$seconds s"
                enableReSendButton(false)
            }

            override fun onFinish() {
                binding.resendCodeButton.text = getString(R.string.resend_code)
                enableReSendButton(true)
            }
        }

        countDownTimer.start()



        confirmationCodeViewModel.confirmCodeState.observe(this) {
            when(it) {
                ConfirmationCodeViewModel.ConfirmCodeState.ON_GOING -> {
                    showDialog(getString(R.string.confirmation_on_going))
                }

                ConfirmationCodeViewModel.ConfirmCodeState.FINISHED -> {
                    hideDialog()
                    // The result is set before any finish, so the caller receives RESULT_OK even
                    // when SIGN_UP first shows the account-created dialog.
                    setResult(Activity.RESULT_OK)
                    if(confirmationCodeType == ConfirmationCodeType.SIGN_UP){
                        displayAccountCreated()
                    }
                    else{
                        finish()
                    }
                }

                ConfirmationCodeViewModel.ConfirmCodeState.ERROR_NO_INTERNET_CONNECTION -> {
                    hideDialog()
                    displayNetworkConnectionError()
                }

                ConfirmationCodeViewModel.ConfirmCodeState.ERROR -> {
                    hideDialog()
                    displayError(R.string.generic_cognito_error)
                }

                ConfirmationCodeViewModel.ConfirmCodeState.CODE_RESENT -> {
                    hideDialog()
                    displayCodeResent()
                }

                ConfirmationCodeViewModel.ConfirmCodeState.AUTHING_USERNAME_EXISTS_ERROR -> {
                    hideDialog()
                    displayError(R.string.authing_username_already_exists)
                }

                ConfirmationCodeViewModel.ConfirmCodeState.AUTHING_CODE_EXPIRED -> {
                    hideDialog()
                    displayError(R.string.authing_code_expired)
                }

                ConfirmationCodeViewModel.ConfirmCodeState.INVALID_PASSWORD_ERROR -> {
                    hideDialog()
                    displayError(R.string.password_minimum_requirements)
                }

                else -> {}
            }
        }

        // In EMAIL_VERIFICATION mode the button keeps its Back title, since pressing it does not
        // leave the screen.
        if(confirmationCodeType != ConfirmationCodeType.EMAIL_VERIFICATION){
            setLeftActionButtonTitle(IkeyActionBarActions.Cancel)
        }

        binding.confirmCodeButton.setOnClickListener{
            confirmCode()
        }

        binding.resendCodeButton.setOnClickListener{
            // The button only becomes clickable after onFinish, so this restarts a full 60 s
            // countdown rather than cutting into a running one.
            countDownTimer.start()
            resendCode()
        }

        binding.codeEditText.addTextChangedListener(object: TextWatcher {
            /**
             * This method is called to notify you that, within `s`,
             * the `count` characters beginning at `start`
             * are about to be replaced by new text with length `after`.
             * It is an error to attempt to make changes to `s` from
             * this callback.
             */
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            /**
             * This method is called to notify you that, within `s`,
             * the `count` characters beginning at `start`
             * have just replaced old text that had length `before`.
             * It is an error to attempt to make changes to `s` from
             * this callback.
             */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            /**
             * This method is called to notify you that, somewhere within
             * `s`, the text has been changed.
             * It is legitimate to make further changes to `s` from
             * this callback, but be careful not to get yourself into an infinite
             * loop, because any changes you make will cause this method to be
             * called again recursively.
             * (You are not told where the change took place because other
             * afterTextChanged() methods may already have made other changes
             * and invalidated the offsets.  But if you need to know here,
             * you can use [Spannable.setSpan] in [.onTextChanged]
             * to mark your place and then look up from here where the span
             * ended up.
             */
            override fun afterTextChanged(p0: Editable?) {
                // Six or more characters enable the right action button, and fewer disable it
                // again. The confirm button is not gated by this check.
                if(p0.toString().length >= 6){
                    enableRightActionButton(true)
                }
                else{
                    enableRightActionButton(false)
                }
            }

        })
    }

    /**
     * The dialog cannot be cancelled, so after a sign-up the activity closes only through Done.
     */
    private fun displayAccountCreated() {
        AlertDialog.Builder(this)
            .setTitle(R.string.account_created_title)
            .setMessage(R.string.account_created_message)
            .setCancelable(false)
            .setPositiveButton(R.string.done) { _, _ ->
                finish()
            }
            .show()
    }

    /**
     * In EMAIL_VERIFICATION mode back presses are swallowed, so there is no result and the screen
     * does not close. The left action button also ends up here, so it does nothing in that mode
     * either. In every other mode the caller receives RESULT_CANCELED.
     */
    override fun onBackPressed() {
        if(confirmationCodeType != ConfirmationCodeType.EMAIL_VERIFICATION){
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }


    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }

    private fun confirmCode() {
        confirmationCodeViewModel.confirmCode(binding.codeEditText.text.toString())
    }

    private fun resendCode() {
        confirmationCodeViewModel.resendCode()
    }

    private fun enableReSendButton(enabled: Boolean){
        binding.resendCodeButton.apply {
            isEnabled = enabled
            setAlphaValue(enabled)
        }
    }

    private fun displayCodeResent() {
        AlertDialog.Builder(this)
            .setTitle(R.string.code_resent_title)
            .setMessage(R.string.code_resent_message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .show()
    }


}
