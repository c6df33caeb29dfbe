/*
 * Runs the phone-and-password sign-in screen and sends the user onward based on the outcome. A tap
 * on the login button reads the fields and hands them to LoginViewModel. The view model's
 * authentication state is observed and turned into button enabling, a progress dialog, error
 * messages or navigation. Follow-up screens, such as sign-up confirmation and new-password entry,
 * are opened through the injected navigator, which reports success back through the Callback
 * methods so the flow can resume here. Dependencies arrive by field injection in onCreate, so
 * every injected field must be set before its first use there.
 */
package com.solraria.kaas.fcs.app.features.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthNavigator
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity
import com.solraria.kaas.fcs.app.databinding.ActivityLoginBinding
import com.solraria.kaas.fcs.app.features.legal.EndUserLicenseAgreementActivity
import com.solraria.kaas.fcs.app.features.login.signup.SignUpActivity
import javax.inject.Inject

/**
 * Implements AuthNavigator.Callback so that results from screens launched by authNavigator come
 * back to this activity.
 */
class LoginActivity : BaseActivity(), AuthNavigator.Callback {

    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory
    private lateinit var binding: ActivityLoginBinding
    /**
     * The delegate is lazy: viewModelFactory is read only on the first access of loginViewModel,
     * so that access must come after injection in onCreate.
     */
    private val loginViewModel by viewModels<LoginViewModel> { viewModelFactory }

    @Inject
    lateinit var authNavigator: AuthingNavigator

    @Inject
    lateinit var authenticationInterface: AuthenticationInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must come before the next line and before observeAuthenticationState, since
        // both touch lateinit fields or the factory; if component is null nothing is injected and
        // the first such access throws UninitializedPropertyAccessException.
        Injector.component?.inject(this)
        // Passing the activity result registry and lifecycle ties the navigator to this activity,
        // and this is passed as the Callback that receives its results.
        authNavigator.init(lifecycle, this.activityResultRegistry, this)
        observeAuthenticationState()

        binding.loginButton.setOnClickListener { signUserIn() }
        binding.passwordHelpTextView.setOnClickListener {
            startActivity(ForgotPasswordActivity.getInstance(this))
        }
        binding.signUpButton.setOnClickListener {
            startActivity(SignUpActivity.getInstance(this))
        }
        // 1 opens the privacy policy
        binding.privacyPolicyText.setOnClickListener {
            val intent =
                EndUserLicenseAgreementActivity.getInstance(this, 1)
            startActivity(intent)
        }
        // 0 opens the terms of use
        binding.termsOfUseText.setOnClickListener {
            val intent =
                EndUserLicenseAgreementActivity.getInstance(this, 0)
            startActivity(intent)
        }
    }

    private fun observeAuthenticationState() {
        // With this as the lifecycle owner, states are delivered only while the activity is
        // started and the observer is dropped on destroy; the latest state is delivered as soon as
        // it subscribes.
        loginViewModel.authenticationState.observe(this, { authState ->
            when (authState) {
                LoginUseCase.AuthState.AUTHENTICATED -> {
                    binding.loginButton.isEnabled = true
                    hideDialog()
                    // The user's role picks the destination: sales users go to the dealership
                    // list, and all others go to the remote screen.
                    if (authenticationInterface.getUserAttributes().isSalesRole) {
                        authNavigator.openDealershipList()
                    } else {
                        authNavigator.openRemote()
                    }
                }
                LoginUseCase.AuthState.NOT_AUTHENTICATED -> {
                    binding.loginButton.isEnabled = true
                    hideDialog()
                }
                LoginUseCase.AuthState.AUTHENTICATION_ON_GOING -> {
                    // Disabling the button while a sign-in runs stops repeat taps from starting a
                    // second request; every other branch re-enables it.
                    binding.loginButton.isEnabled = false
                    showDialog(getString(R.string.authentication_on_going))
                }
                LoginUseCase.AuthState.ERROR -> {
                    binding.loginButton.isEnabled = true
                    displayError(R.string.authentication_error)
                    hideDialog()
                }
                LoginUseCase.AuthState.ERROR_USERNAME_PASSWORD_EMPTY -> {
                    binding.loginButton.isEnabled = true
                    displayError(R.string.username_password_cannot_be_empty)
                    hideDialog()
                }
                LoginUseCase.AuthState.ERROR_USERNAME_PASSWORD_INCORRECT -> {
                    binding.loginButton.isEnabled = true
                    displayError(R.string.username_password_incorrect)
                    hideDialog()
                }
                LoginUseCase.AuthState.USER_NOT_CONFIRMED -> {
                    binding.loginButton.isEnabled = true
                    hideDialog()
                    // The entered phone number is passed so the confirmation screen works on that
                    // account; success comes back through onConfirmationCodeResultSuccess.
                    authNavigator.openConfirmationCodeForSignUp(binding.phoneEditText.text.toString())
                }
                LoginUseCase.AuthState.NEW_PASSWORD_REQUIRED -> {
                    binding.loginButton.isEnabled = true
                    hideDialog()
                    authNavigator.openNewPasswordRequiredScreen()
                }
                LoginUseCase.AuthState.ERROR_NO_INTERNET_CONNECTION -> {
                    binding.loginButton.isEnabled = true
                    hideDialog()
                    displayNetworkConnectionError()
                }
                LoginUseCase.AuthState.ERROR_APP_DEPRECATED -> {
                    binding.loginButton.isEnabled = true
                    hideDialog()
                }
                LoginUseCase.AuthState.FIRST_LOGIN_RESET_PASSWORD -> {
                    binding.loginButton.isEnabled = true
                    hideDialog()
                    startActivity(
                        ForgotPasswordActivity.getInstance(
                            this,
                            binding.phoneEditText.text.toString().trim()
                        )
                    )
                }
                LoginUseCase.AuthState.PHONE_INVALID -> {
                    binding.loginButton.isEnabled = true
                    hideDialog()
                    displayError(R.string.phone_number_not_valid)
                }
                LoginUseCase.AuthState.NOT_AGREE_PRIVACY_POLICY -> {
                    binding.loginButton.isEnabled = true
                    hideDialog()
                    displayError(R.string.not_check_agree)
                }
                // A null state still re-enables the button and shows a generic error.
                null -> {
                    binding.loginButton.isEnabled = true
                    displayError(R.string.generic_cognito_error)
                }
                else -> {}
            }
        })
    }

    override fun onBackPressed() {
        // Marks the result as cancelled, so a caller waiting for a result sees that sign-in was
        // abandoned.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    /**
     * Signs the user in with the entered phone number and password
     */
    private fun signUserIn() {
        // Only the phone is trimmed; the password is passed exactly as typed, so any surrounding
        // spaces count as part of it.
        val phone = binding.phoneEditText.text.toString().trim()
        val password: String = binding.passwordEditText.text.toString()
        loginViewModel.signUserIn(phone, password)
    }

    companion object {
        fun getInstance(context: Context): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            // With CLEAR_TOP and SINGLE_TOP together, an existing LoginActivity in the task is
            // kept and the activities above it are finished. The intent then goes to that
            // instance's onNewIntent instead of creating a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            return intent
        }
    }

    override fun onConfirmationCodeResultSuccess() {
        // Once the account is confirmed, re-reads the current field values and repeats the
        // sign-in.
        signUserIn()
    }

    override fun onNewPasswordRequiredResultSuccessful() {
        // Lets the view model continue the sign-in flow after the required new password has been
        // set.
        loginViewModel.newPasswordRequiredForResultSuccessful()
    }

}
