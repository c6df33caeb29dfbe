package com.solraria.kaas.fcs.app.features.login

import android.content.Context
import android.text.SpannableStringBuilder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthErrorCode
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.SignUpData
import com.solraria.kaas.fcs.app.business.authentication.AuthenticationManager
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.utils.PasswordUtils
import com.solraria.kaas.fcs.app.utils.StringUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Class used to manipulate forgot password and sign up process
 */
class ForgotPasswordViewModel @Inject constructor(authenticationManager: AuthenticationManager, private val authenticationInterface: AuthenticationInterface) : ViewModel() {
    // Live data used to get the current state
    private val mutableForgotPasswordState = MutableLiveData<ForgotPasswordState>(null)
    /**
     * This starts as null, so observers get null until the first state is set.
     */
    val forgotPasswordState: LiveData<ForgotPasswordState>
        get() = mutableForgotPasswordState

    // Used to retrieve password strength
    private var getPasswordPolicyDisposable: Disposable? = null

    // Password strength retrieved from the password policy
    var passwordStrength: Int = 0

    init {
        // ask for the password policies
        getPasswordPolicyDisposable?.dispose()
        // The policy is requested once, when the view model is built. passwordStrength stays 0
        // until this emits, so checks made earlier use strength 0.
        getPasswordPolicyDisposable = authenticationManager.getPasswordPolicy()
            .subscribeOn(FcsSchedulers.repositoryScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("Password policies retrieved")
                passwordStrength = it
                // Setting value requires the main thread, which is why the result is observed on
                // AndroidSchedulers.mainThread().
                mutableForgotPasswordState.value = ForgotPasswordState.PASSWORD_POLICIES_AVAILABLE
            }, { throwable ->
                Timber.e(throwable, "Error retrieving password policies")
            })
    }

    /**
     * Dispose the password policy subscription to avoid leaks
     */
    override fun onCleared() {
        // Disposing here means a policy that arrives after clearing no longer writes to the state
        // or to passwordStrength.
        getPasswordPolicyDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Convert the password strength into a text that can then be displayed
     * @param context current context
     * @param password password to check
     * @param passwordConfirmation password confirmation
     * @return the text that can then be displayed
     */
    fun getDisplayablePasswordPolicies(context: Context, password: String, passwordConfirmation: String): SpannableStringBuilder? {
        // If the policy has not arrived yet, this is computed with passwordStrength 0.
        return PasswordUtils.getDisplayablePasswordPolicies(context, passwordStrength, password, passwordConfirmation)
    }

    /**
     * Checks that password = passwordConfirmation, that password is valid
     * and that terms and conditions are checked
     */
    private fun isCreateAccountReady(signUpData: SignUpData): Boolean {
        // All three conditions must hold. A valid password with unchecked terms still returns
        // false.
        return (signUpData.password == signUpData.passwordConfirmation
                && PasswordUtils.isValidPassword(passwordStrength, signUpData.password)
                && signUpData.termsAndConditionsChecked
            )
    }

    /**
     * Ask the authentication interface to send code to phone number
     * @param phoneNumber user mobile device's phone number
     */
    fun sendPhoneCode(phoneNumber: String) {
        // This is set before validation, so observers see SEND_CODE_ON_GOING even when
        // PHONE_INVALID follows right after.
        mutableForgotPasswordState.value = ForgotPasswordState.SEND_CODE_ON_GOING
        // The phone number must pass the validator and also be exactly 11 characters long.
        // Otherwise no request is sent.
        if (StringUtils.isValidPhoneNumber(phoneNumber) && phoneNumber.length == 11) {
            viewModelScope.launch {
                // Every result other than Successful, whatever its error code, is reported as
                // SEND_CODE_ERROR.
                when (authenticationInterface.sendPhoneCode(phoneNumber)) {
                    is AuthResult.Successful<*> -> {
                        mutableForgotPasswordState.postValue(ForgotPasswordState.SEND_CODE_FINISHED)
                    }
                    else -> {
                        mutableForgotPasswordState.postValue(ForgotPasswordState.SEND_CODE_ERROR)
                    }
                }
            }
        } else {
            mutableForgotPasswordState.value = ForgotPasswordState.PHONE_INVALID
        }
    }

    /**
     * Ask the authentication interface to reset password
     * @param phoneNumber user mobile device's phone number
     * @param phoneCode to verify user's phone code
     * @param newPassword new password
     * @param confirmPassword password confirmation
     */
    fun resetPassword(phoneNumber: String, phoneCode: String, newPassword: String, confirmPassword: String) {
        mutableForgotPasswordState.value = ForgotPasswordState.ON_GOING
        when {
            // A mismatch is reported before the phone number is checked, and no request is made.
            newPassword != confirmPassword -> {
                mutableForgotPasswordState.value = ForgotPasswordState.PASSWORD_DIFFERENT
            }
            else -> {
                // This uses the same phone rule as sendPhoneCode: the validator plus exactly 11
                // characters.
                if (StringUtils.isValidPhoneNumber(phoneNumber) && phoneNumber.length == 11) {
                    viewModelScope.launch {
                        when (val authResult = authenticationInterface.changePassword(phoneNumber, phoneCode, newPassword)) {
                            is AuthResult.Successful<*> -> {
                                mutableForgotPasswordState.value = ForgotPasswordState.FINISHED
                            }
                            is AuthResult.Error -> {
                                Timber.e(authResult.throwable, "Error during forgot password process")
                                // The numeric errorCode is matched against the codes of
                                // AuthErrorCode. Any code not listed here becomes the generic
                                // ERROR.
                                when(authResult.errorCode) {
                                    AuthErrorCode.NO_INTERNET_CONNECTION.errorCode -> {
                                        mutableForgotPasswordState.value = ForgotPasswordState.ERROR_NO_INTERNET_CONNECTION
                                    }
                                    AuthErrorCode.AUTHING_CODE_EXPIRED.errorCode -> {
                                        mutableForgotPasswordState.value = ForgotPasswordState.AUTHING_CODE_EXPIRED
                                    }
                                    AuthErrorCode.AUTHING_USER_NOT_EXIST.errorCode -> {
                                        mutableForgotPasswordState.value = ForgotPasswordState.AUTHING_USER_NOT_EXIST
                                    }
                                    else -> {
                                        mutableForgotPasswordState.value = ForgotPasswordState.ERROR
                                    }
                                }
                            }
                        }
                    }
                } else {
                    mutableForgotPasswordState.value = ForgotPasswordState.PHONE_INVALID
                }
            }
        }
    }

    /**
     * enum used to represent each step of the forgot password process
     */
    enum class ForgotPasswordState {
        ON_GOING,
        EMAIL_INVALID,
        NEED_CONFIRMATION,
        FINISHED,
        ERROR_NO_INTERNET_CONNECTION,
        ERROR,
        PHONE_INVALID,
        PASSWORD_INVALID,
        SEND_CODE_ON_GOING,
        SEND_CODE_ERROR,
        SEND_CODE_FINISHED,
        AUTHING_CODE_EXPIRED,
        PASSWORD_DIFFERENT,
        AUTHING_USER_NOT_EXIST,
        PASSWORD_POLICIES_AVAILABLE
    }
}
