/*
 * Runs a two-step sign-up flow inside one fragment container. The activity switches between the
 * first and second screen fragments whenever the view model's current-screen value changes. It
 * also turns each sign-up state into a progress dialog, an error message or navigation. The view
 * model is built lazily from an injected factory, so injection has to happen before the view model
 * is first read. When sign-up finishes, the confirmation-code screen opens with the collected
 * sign-up data and this activity closes.
 */
package com.solraria.kaas.fcs.app.features.login.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationListener
import com.solraria.kaas.fcs.app.databinding.ActivitySignUpWithStepsBinding
import com.solraria.kaas.fcs.app.features.login.SignUpViewModel
import com.solraria.kaas.fcs.app.features.profile.ConfirmationCodeActivity
import javax.inject.Inject

class SignUpActivity : IKeyActionBarActivity() {

    private lateinit var binding : ActivitySignUpWithStepsBinding
    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory
    /**
     * The delegate is lazy, so viewModelFactory is read only on first access to signUpViewModel.
     * In onCreate that first access comes after the inject call.
     */
    private val signUpViewModel: SignUpViewModel by viewModels { viewModelFactory }

    companion object {
        private const val SIGN_UP_UNAVAILABLE_DIALOG = "sign_up_unavailable_dialog"

        fun getInstance(context: Context) = Intent(context, SignUpActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySignUpWithStepsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This call must come before the observers below. They are the first code to touch
        // signUpViewModel, and that access reads the lateinit factory.
        Injector.component?.inject(this)

        signUpViewModel.currentScreenLiveData.observe(this) {
            setCurrentScreen(it)
        }
        observeErrorStates()
    }

    private fun observeErrorStates() {
        // Every handled state except ON_GOING hides the progress dialog before reacting, while
        // ON_GOING shows it with the signing-up text. Any state not listed falls into the empty
        // else branch and changes nothing.
        signUpViewModel.signUpState.observe(this) {
            when(it) {
                SignUpViewModel.SignUpState.ERROR -> {
                    hideDialog()
                    displayError(R.string.sign_up_error)
                }

                SignUpViewModel.SignUpState.ERROR_NO_INTERNET_CONNECTION -> {
                    hideDialog()
                    displayNetworkConnectionError()
                }

                SignUpViewModel.SignUpState.INVALID_PARAMETER_ERROR -> {
                    hideDialog()
                    displayError(R.string.sign_up_invalid_parameter)
                }

                SignUpViewModel.SignUpState.INVALID_PASSWORD_ERROR -> {
                    hideDialog()
                    displayError(R.string.password_minimum_requirements)
                }

                SignUpViewModel.SignUpState.USERNAME_EXISTS_ERROR -> {
                    hideDialog()
                    displayError(R.string.username_already_exists)
                }

                // FINISHED hands signUpData to the confirmation-code screen with the SIGN_UP type.
                // It then calls finish so the user does not come back to this flow.
                SignUpViewModel.SignUpState.FINISHED -> {
                    hideDialog()
                    startActivity(ConfirmationCodeActivity.getInstance(this,
                        ConfirmationCodeActivity.ConfirmationCodeType.SIGN_UP, signUpViewModel.signUpData))
                    finish()
                }

                SignUpViewModel.SignUpState.PASSWORDS_DIFFERENT -> {
                    hideDialog()
                    displayError(R.string.new_passwords_different)
                }

                SignUpViewModel.SignUpState.PHONE_NUMBER_INVALID -> {
                    hideDialog()
                    displayError(R.string.phone_number_not_valid)
                }

                SignUpViewModel.SignUpState.ON_GOING -> {
                    showDialog(getString(R.string.signing_up))
                }

                // This state shows a one-button dialog. Confirming that dialog closes the
                // activity.
                SignUpViewModel.SignUpState.PASSWORD_POLICIES_UNAVAILABLE -> {
                    hideDialog()
                    displaySignUpUnavailable()
                }
                else -> {}
            }
        }
    }

    /**
     * Each screen reuses a fragment already registered under its class-name tag and creates a new
     * one only when none is found. The tag passed to replace is that same class name, so a later
     * lookup finds the fragment.
     */
    private fun setCurrentScreen(currentScreen: SignUpViewModel.CurrentScreen) {
        val currentFragment = when (currentScreen) {
            SignUpViewModel.CurrentScreen.FIRST_SCREEN -> {
                // Pops one back-stack entry before the first screen is put back in the container.
                // This runs before the replace below adds a new entry.
                supportFragmentManager.popBackStack()
                setLeftActionButtonTitle(IkeyActionBarActions.Cancel)
                supportFragmentManager.findFragmentByTag(SignUpFirstScreenFragment::class.java.name) ?:
                SignUpFirstScreenFragment.getInstance()

            }
            SignUpViewModel.CurrentScreen.SECOND_SCREEN -> {
                setLeftActionButtonTitle(IkeyActionBarActions.Back)
                supportFragmentManager.findFragmentByTag(SignUpSecondScreenFragment::class.java.name) ?:
                SignUpSecondScreenFragment.getInstance()
            }
        }

        // Each screen change is added to the back stack under a null name.
        supportFragmentManager.beginTransaction().replace(R.id.signUpFragmentContainerView, currentFragment, currentFragment.javaClass.name).addToBackStack(null).setReorderingAllowed(true).commit()
    }

    private fun displaySignUpUnavailable() {
        // Looks up an existing dialog under the same tag. If one is found it is shown again, so a
        // second copy is not added.
        val dialog = supportFragmentManager.findFragmentByTag(SIGN_UP_UNAVAILABLE_DIALOG)
        if (dialog == null) {
            val title = getString(R.string.sign_up_unavailable)
            ConfirmationDialog.newInstance(message = title, confirmButtonLabel = R.string.ok, confirmationListener = object :
                ConfirmationListener {
                override fun onConfirm() {
                    finish()
                }

                override fun onDecline() {
                    //Not used
                }

            }).also {
                supportFragmentManager.beginTransaction().add(it, SIGN_UP_UNAVAILABLE_DIALOG).commit()
            }
        } else {
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    override fun getActionBarTitle() = getString(R.string.sign_up)

    override fun getLeftActionButtonAction() = IkeyActionBarActions.Cancel

    override fun onBackPressed() {
        // When the view model reports it can go back, it handles the step and the left button
        // reverts to Cancel. Otherwise the activity closes. super.onBackPressed is never called,
        // so default back handling is skipped.
        if (signUpViewModel.canGoBack()) {
            signUpViewModel.back()
            setLeftActionButtonTitle(IkeyActionBarActions.Cancel)
        } else {
            finish()
        }
    }

    override fun getRightActionButtonAction(): IkeyActionBarActions? {
        return null
    }

    override fun onRightActionButtonClick() {
        // Nothing to do
    }

    /**
     * The left button uses the same logic as the system back press.
     */
    override fun onLeftActionButtonClick() {
        onBackPressed()
    }
}
