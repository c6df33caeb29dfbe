/*
 * Drives a confirmation-code screen. It takes the code the user enters and sends it to the
 * authentication backend by one of three routes, chosen by the confirmation type. It reports
 * progress and outcome through one nullable LiveData state. initViewModel must run first, since it
 * sets the type and the lateinit sign-up data that the confirm and resend paths read. Each confirm
 * or resend launches a coroutine in viewModelScope that maps the AuthResult onto a
 * ConfirmCodeState, and a resend during an attribute update redirects later confirmations to the
 * verification call.
 */
package com.solraria.kaas.fcs.app.features.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthErrorCode
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.SignUpData
import com.solraria.kaas.fcs.app.features.profile.ConfirmationCodeActivity.ConfirmationCodeType

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class ConfirmationCodeViewModel @Inject constructor(private val authenticationInterface: AuthenticationInterface) :
    ViewModel() {

    /**
     * Stays SIGN_UP unless initViewModel passes another type.
     */
    private var confirmationCodeType = ConfirmationCodeType.SIGN_UP
    /**
     * Starts as null, so observers get no state until the first confirm or resend. After that,
     * every backend answer overwrites it.
     */
    private val mutableConfirmCodeState = MutableLiveData<ConfirmCodeState?>(null)
    val confirmCodeState: LiveData<ConfirmCodeState?> = mutableConfirmCodeState
    private var confirmCodeDisposable: Disposable? = null
    private var resendCodeDisposable: Disposable? = null
    /**
     * Lateinit, so confirmCode or resendSignUpCode called before initViewModel throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var signUpData: SignUpData
    /**
     * Only resendCode in UPDATE_ATTRIBUTES mode sets this, and nothing resets it. Every later
     * confirm in that mode therefore goes to confirmVerifyEmail.
     */
    private var userTriedToResendCode = false

    /**
     * Must be called before confirmCode or resendCode, because both read the fields it sets.
     */
    fun initViewModel(confirmationCodeType: ConfirmationCodeType, signUpData: SignUpData) {
        this.confirmationCodeType = confirmationCodeType
        this.signUpData = signUpData
    }

    override fun onCleared() {
        confirmCodeDisposable?.dispose()
        resendCodeDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Publishes ON_GOING at once, on the calling thread. The final state arrives later, when the
     * launched coroutine gets the backend answer.
     */
    fun confirmCode(code: String) {
        mutableConfirmCodeState.value = ConfirmCodeState.ON_GOING
        // Copying replaces only the code and keeps the rest of the sign-up data. The copy is
        // stored back so that confirmSignUp receives the data with the code included.
        signUpData = signUpData.copy(confirmationCode = code)

        confirmCodeDisposable?.dispose()

        // Example: with UPDATE_ATTRIBUTES and no resend, code "123456" goes to confirmUpdateEmail.
        // After one resendCode call, the same code goes to confirmVerifyEmail.
        when (confirmationCodeType) {
            ConfirmationCodeType.SIGN_UP -> confirmSignUp(signUpData)
            ConfirmationCodeType.UPDATE_ATTRIBUTES -> {
                // After a resend the code belongs to a verification request, not to the update
                if (userTriedToResendCode) {
                    confirmVerifyUserAttributes(code)
                } else {
                    confirmUpdateUserAttributes(code)
                }
            }
            ConfirmationCodeType.EMAIL_VERIFICATION -> confirmVerifyUserAttributes(code)
        }
    }

    /**
     * Sets no ON_GOING state. The state changes only when the backend answers, to CODE_RESENT or
     * to an error state.
     */
    fun resendCode() {
        resendCodeDisposable?.dispose()

        when (confirmationCodeType) {
            ConfirmationCodeType.SIGN_UP -> resendSignUpCode()
            ConfirmationCodeType.UPDATE_ATTRIBUTES -> {
                userTriedToResendCode = true
                resendVerifyCode()
            }
            ConfirmationCodeType.EMAIL_VERIFICATION -> resendVerifyCode()
        }
    }

    /**
     * The argument already carries the confirmation code set in confirmCode.
     */
    private fun confirmSignUp(signUpData: SignUpData) {
        viewModelScope.launch {
            when (val result = authenticationInterface.confirmSignUp(signUpData)) {
                is AuthResult.Successful -> {
                    Timber.d("User sign up confirmed with result: ${result.result}")
                    mutableConfirmCodeState.value = ConfirmCodeState.FINISHED
                }
                is AuthResult.Error -> {
                    Timber.e(result.throwable, "Error confirming user sign up")
                    // Only three backend error codes get their own states. Every other code,
                    // including the no-internet code, falls through to the generic ERROR.
                    when (result.errorCode) {
                        AuthErrorCode.AUTHING_CODE_EXPIRED.errorCode ->
                            mutableConfirmCodeState.value = ConfirmCodeState.AUTHING_CODE_EXPIRED
                        AuthErrorCode.AUTHING_USERNAME_EXISTS_ERROR.errorCode ->
                            mutableConfirmCodeState.value =
                                ConfirmCodeState.AUTHING_USERNAME_EXISTS_ERROR
                        AuthErrorCode.INVALID_PASSWORD_ERROR.errorCode ->
                            mutableConfirmCodeState.value = ConfirmCodeState.INVALID_PASSWORD_ERROR
                        else -> mutableConfirmCodeState.value = ConfirmCodeState.ERROR
                    }
                }
            }
        }
    }

    /**
     * Reached for EMAIL_VERIFICATION, and for UPDATE_ATTRIBUTES once a resend has happened.
     */
    private fun confirmVerifyUserAttributes(code: String) {
        viewModelScope.launch {
            when (val result = authenticationInterface.confirmVerifyEmail(code)) {
                is AuthResult.Successful -> {
                    Timber.d("User attribute verified with result: ${result.result}")
                    mutableConfirmCodeState.value = ConfirmCodeState.FINISHED
                }
                is AuthResult.Error -> {
                    Timber.e(result.throwable, "Error verifying user attribute")
                    // Compares the raw errorCode of the result with the errorCode property of the
                    // enum entry, not with the enum itself.
                    if (result.errorCode == AuthErrorCode.NO_INTERNET_CONNECTION.errorCode) {
                        mutableConfirmCodeState.value = ConfirmCodeState.ERROR_NO_INTERNET_CONNECTION
                    } else {
                        mutableConfirmCodeState.value = ConfirmCodeState.ERROR
                    }
                }
            }
        }
    }

    /**
     * Reached only for UPDATE_ATTRIBUTES before any resend in this ViewModel.
     */
    private fun confirmUpdateUserAttributes(code: String) {
        viewModelScope.launch {
            when (val result = authenticationInterface.confirmUpdateEmail(code)) {
                is AuthResult.Successful -> {
                    Timber.d("User attribute confirmed with result: ${result.result}")
                    mutableConfirmCodeState.value = ConfirmCodeState.FINISHED
                }
                is AuthResult.Error -> {
                    Timber.e(result.throwable, "Error confirming user attribute")
                    if (result.errorCode == AuthErrorCode.NO_INTERNET_CONNECTION.errorCode) {
                        mutableConfirmCodeState.value = ConfirmCodeState.ERROR_NO_INTERNET_CONNECTION
                    } else {
                        mutableConfirmCodeState.value = ConfirmCodeState.ERROR
                    }
                }
            }
        }
    }

    /**
     * Sends the resend to signUpData.phoneNumber, so it depends on initViewModel having stored the
     * sign-up data.
     */
    private fun resendSignUpCode() {
        viewModelScope.launch {
            when (val result = authenticationInterface.resendSignUpCode(signUpData.phoneNumber)) {
                is AuthResult.Successful -> {
                    Timber.d("Sign up code resent with result: ${result.result}")
                    mutableConfirmCodeState.value = ConfirmCodeState.CODE_RESENT
                }
                is AuthResult.Error -> {
                    Timber.e(result.throwable, "Error resending sign up code")
                    if (result.errorCode == AuthErrorCode.NO_INTERNET_CONNECTION.errorCode) {
                        mutableConfirmCodeState.value = ConfirmCodeState.ERROR_NO_INTERNET_CONNECTION
                    } else {
                        mutableConfirmCodeState.value = ConfirmCodeState.ERROR
                    }
                }
            }
        }
    }

    /**
     * Requests a fresh verification code rather than repeating the update. That is why the
     * userTriedToResendCode flag sends later confirmations to confirmVerifyEmail.
     */
    private fun resendVerifyCode() {
        viewModelScope.launch {
            when (val result = authenticationInterface.verifyEmail()) {
                is AuthResult.Successful -> {
                    Timber.d("Verify user attribute requested with result: ${result.result}")
                    mutableConfirmCodeState.value = ConfirmCodeState.CODE_RESENT
                }
                is AuthResult.Error -> {
                    Timber.e(result.throwable, "Error requesting verify user attribute")
                    if (result.errorCode == AuthErrorCode.NO_INTERNET_CONNECTION.errorCode) {
                        mutableConfirmCodeState.value = ConfirmCodeState.ERROR_NO_INTERNET_CONNECTION
                    } else {
                        mutableConfirmCodeState.value = ConfirmCodeState.ERROR
                    }
                }
            }
        }
    }

    /**
     * ON_GOING is the only state set before a backend call. CODE_RESENT comes only from the resend
     * paths, and FINISHED only from the confirm paths.
     */
    enum class ConfirmCodeState {
        ON_GOING,
        FINISHED,
        ERROR_NO_INTERNET_CONNECTION,
        ERROR,
        CODE_RESENT,
        AUTHING_CODE_EXPIRED,
        AUTHING_USERNAME_EXISTS_ERROR,
        INVALID_PASSWORD_ERROR
    }
}
