/*
 * ViewModel for a two-screen sign-up form. It builds up SignUpData as the screens are filled in
 * and exposes LiveData for the current screen, the enablement of the two buttons, send-code
 * progress and overall sign-up state. On construction it fetches the password policy over RxJava
 * and stores it in passwordStrength, which both the create-account check and the policy text read.
 * Phone codes and the sign-up request go through authenticationInterface in viewModelScope
 * coroutines. Every signUpData assignment recomputes both button flags from the current
 * passwordStrength, so a policy that arrives later only takes effect on the next assignment.
 */
package com.solraria.kaas.fcs.app.features.login

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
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

class SignUpViewModel @Inject constructor(authenticationManager: AuthenticationManager, private val authenticationInterface: AuthenticationInterface) : ViewModel() {

    /**
     * This enum represents the screen the user is currently navigating
     */
    enum class CurrentScreen {
        FIRST_SCREEN, SECOND_SCREEN
    }

    /**
     * Sendout verification code authentication state
     * @param ON_GOING authenticating
     * @param FINISHED finished
     * @param ERROR error
     */
    enum class SendCodeState {
        ON_GOING, FINISHED, ERROR
    }

    /**
     * Written by init, sendPhoneCode, next, sendSmsCode, signUserUp and updateSignUpState;
     * NOT_AGREE_PRIVACY_POLICY and USERNAME_EXISTS_ERROR are reached only through
     * updateSignUpState.
     */
    enum class SignUpState {
        PASSWORD_POLICIES_AVAILABLE, // The password policies have been retrieved from back-end
        PASSWORD_POLICIES_UNAVAILABLE, // Something wrong happened retrieving the password policies from back-end
        ON_GOING, // The sign up request is in progress
        PASSWORDS_DIFFERENT,
        PHONE_NUMBER_INVALID,
        FINISHED, // The sign up process has ended with no errors
        USERNAME_EXISTS_ERROR,
        INVALID_PASSWORD_ERROR,
        INVALID_PARAMETER_ERROR,
        ERROR_NO_INTERNET_CONNECTION,
        ERROR,
        AUTHING_CODE_EXPIRED,
        AUTHING_USERNAME_EXISTS_ERROR,
        NOT_AGREE_PRIVACY_POLICY
    }

    /**
     * Declared before currentScreen and init, so it already exists when init assigns through the
     * setter.
     */
    private val _currentScreenLiveData = MutableLiveData<CurrentScreen>()


    /**
     * Represents the screen the user is currently navigating
     * @see CurrentScreen
     */
    var currentScreen: CurrentScreen = CurrentScreen.FIRST_SCREEN
        /**
         * Keeps the backing field and the LiveData in step; setValue must run on the main thread.
         */
        private set(value) {
            field = value
            _currentScreenLiveData.value = value
        }
    val currentScreenLiveData: LiveData<CurrentScreen> get() = _currentScreenLiveData

    private val _nextButtonStateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val nextButtonStateLiveData: LiveData<Boolean>
        get() = _nextButtonStateLiveData

    private val _createAccountButtonStateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val createAccountButtonStateLiveData: LiveData<Boolean>
        get() = _createAccountButtonStateLiveData

    /**
     * Callers replace the whole object, such as copy() in setFirstScreenData, so this setter runs
     * and both button flags are re-evaluated on every change.
     */
    var signUpData: SignUpData = SignUpData()
        set(value) {
            field = value
            _nextButtonStateLiveData.value = isFirstScreenReady(value)
            _createAccountButtonStateLiveData.value = isCreateAccountReady(value)
        }
    /**
     * Starts holding null, so observers see null before any real state arrives.
     */
    private val _signUpState: MutableLiveData<SignUpState> = MutableLiveData(null)
    val signUpState: LiveData<SignUpState> get() = _signUpState
    private val _sendCodeState: MutableLiveData<SendCodeState> = MutableLiveData(null)
    val sendCodeState: LiveData<SendCodeState> get() = _sendCodeState

    /**
     * Stays 0 until the policy request succeeds, and stays 0 if it fails.
     */
    var passwordStrength = 0

    private var getPasswordPolicyDisposable: Disposable? = null

    init {
        // The property initializer writes the field directly and skips the setter; this assignment
        // is what gives _currentScreenLiveData its first value.
        currentScreen = CurrentScreen.FIRST_SCREEN
        getPasswordPolicyDisposable?.dispose()
        // Runs on the repository scheduler and delivers on the main thread, so the callbacks can
        // use setValue; the Disposable is kept so onCleared can drop the callbacks.
        getPasswordPolicyDisposable = authenticationManager.getPasswordPolicy()
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    Timber.d("Password policies retrieved")
                    passwordStrength = result
                    _signUpState.value = SignUpState.PASSWORD_POLICIES_AVAILABLE
                }, { throwable ->
                    Timber.e(throwable, "Error retrieving password policies")
                    _signUpState.value = SignUpState.PASSWORD_POLICIES_UNAVAILABLE
                })
    }

    /**
     * Disposing stops the policy callbacks from writing LiveData after the ViewModel has been
     * cleared.
     */
    override fun onCleared() {
        getPasswordPolicyDisposable?.dispose()
        super.onCleared()
    }

    fun getDisplayablePasswordPolicies(context: Context, password: String, passwordConfirmation: String): SpannableStringBuilder {
        return PasswordUtils.getDisplayablePasswordPolicies(context, passwordStrength, password, passwordConfirmation)
    }

    /**
     * All three must hold. For example, password "abc" with confirmation "abc" and terms unchecked
     * gives false, whatever passwordStrength allows.
     */
    private fun isCreateAccountReady(signUpData: SignUpData) = signUpData.password == signUpData.passwordConfirmation && PasswordUtils.isValidPassword(passwordStrength, signUpData.password) && signUpData.termsAndConditionsChecked

    /**
     * isEmpty is true for both null and "", and setFirstScreenData already maps null to "".
     */
    private fun isFirstScreenReady(value: SignUpData) = !TextUtils.isEmpty(value.phoneNumber) && !TextUtils.isEmpty(value.givenName) && !TextUtils.isEmpty(value.familyName)

    fun sendPhoneCode(phoneNumber: String) {
        // ON_GOING is set before validation, so an invalid number replaces it at once with ERROR.
        _sendCodeState.value = SendCodeState.ON_GOING
        // Both checks must pass, so a number of any length other than 11 fails even if StringUtils
        // accepts it. For example, "+8613800000000" has 14 characters and is rejected.
        if (StringUtils.isValidPhoneNumber(phoneNumber) && phoneNumber.length == 11) {
            viewModelScope.launch {
                // Any result that is not Successful maps to ERROR; postValue hands the value to
                // the main thread instead of setting it inline.
                when (authenticationInterface.sendPhoneCode(phoneNumber)) {
                    is AuthResult.Successful -> {
                        _sendCodeState.postValue(SendCodeState.FINISHED)
                    }
                    else -> {
                        _sendCodeState.postValue(SendCodeState.ERROR)
                    }
                }
            }
        } else {
            // An invalid number is reported on both LiveData streams.
            _sendCodeState.value = SendCodeState.ERROR
            _signUpState.value = SignUpState.PHONE_NUMBER_INVALID
        }
    }

    /**
     * Lets callers publish any state directly, including ones this class never sets itself.
     */
    fun updateSignUpState(state: SignUpState) {
        _signUpState.value = state
    }

    /**
     * Only the second screen has a previous screen to return to.
     */
    fun canGoBack() = currentScreen == CurrentScreen.SECOND_SCREEN

    fun next(carrierPhoneNumber: String) {
        // isDigitsOnly is true for an empty string, so "" moves on to the second screen while
        // "138-0000" is rejected. signUpData is not checked here.
        if (!TextUtils.isDigitsOnly(carrierPhoneNumber)) {
            _signUpState.value = SignUpState.PHONE_NUMBER_INVALID
            return
        }
        currentScreen = CurrentScreen.SECOND_SCREEN
    }

    fun back() {
        currentScreen = CurrentScreen.FIRST_SCREEN
    }

    fun setFirstScreenData(phoneCountryCode: String, phoneNumber: String?, givenName: String?, familyName: String?) {
        // A single copy-and-assign triggers the signUpData setter once, with all four fields
        // updated together.
        signUpData = signUpData.copy(phoneNumber = phoneNumber
                ?: "", givenName = givenName ?: "", familyName = familyName
                ?: "", phoneCountryCode = phoneCountryCode)
    }

    /**
     * Nulls become "", so a null password and a null confirmation count as equal in
     * isCreateAccountReady.
     */
    fun setSecondScreenData(password: String?, passwordConfirmation: String?, termsAndConditionsChecked: Boolean) {
        signUpData = signUpData.copy(password = password ?: "", passwordConfirmation = passwordConfirmation
                ?: "", termsAndConditionsChecked = termsAndConditionsChecked)
    }

    /**
     * Checked the same way as signUserUp, but it sends a phone code for the stored number and
     * reports the outcome on signUpState rather than sendCodeState.
     */
    fun sendSmsCode() {
        _signUpState.value = SignUpState.ON_GOING
        if (StringUtils.isValidPhoneNumber(signUpData.phoneNumber) && signUpData.phoneNumber.length == 11) {
            if (signUpData.password != signUpData.passwordConfirmation) {
                _signUpState.value = SignUpState.PASSWORDS_DIFFERENT
            } else {
                viewModelScope.launch {
                    // viewModelScope dispatches on the main thread, so setValue is valid inside
                    // this coroutine.
                    when (val result = authenticationInterface.sendPhoneCode(signUpData.phoneNumber)) {
                        is AuthResult.Successful -> {
                            Timber.d("User signed up Successfully")
                            _signUpState.value = SignUpState.FINISHED
                        }
                        is AuthResult.Error -> {
                            Timber.e(result.throwable, "Error signing user up")
                            _signUpState.value = SignUpState.ERROR
                        }
                    }
                }
            }
        } else {
            _signUpState.value = SignUpState.PHONE_NUMBER_INVALID
        }
    }

    /**
     * Validates the stored phone number and the matching passwords before sending signUpData, then
     * turns the error code into a specific SignUpState.
     */
    fun signUserUp() {
        _signUpState.value = SignUpState.ON_GOING
        if (StringUtils.isValidPhoneNumber(signUpData.phoneNumber) && signUpData.phoneNumber.length == 11) {
            if (signUpData.password != signUpData.passwordConfirmation) {
                _signUpState.value = SignUpState.PASSWORDS_DIFFERENT
            } else {
                viewModelScope.launch {
                    when (val result = authenticationInterface.signUp(signUpData)) {
                        is AuthResult.Successful -> {
                            Timber.d("User signed up Successfully")
                            _signUpState.value = SignUpState.FINISHED
                        }
                        is AuthResult.Error -> {
                            Timber.e(result.throwable, "Error signing user up")
                            // Compares the raw errorCode with each AuthErrorCode's errorCode. Only
                            // these three codes get their own state; every other code becomes
                            // ERROR.
                            with(result.errorCode) {
                                when {
                                    this == AuthErrorCode.AUTHING_CODE_EXPIRED.errorCode -> {
                                        _signUpState.value = SignUpState.AUTHING_CODE_EXPIRED
                                    }
                                    this == AuthErrorCode.AUTHING_USERNAME_EXISTS_ERROR.errorCode -> {
                                        _signUpState.value = SignUpState.AUTHING_USERNAME_EXISTS_ERROR
                                    }
                                    this == AuthErrorCode.INVALID_PASSWORD_ERROR.errorCode -> {
                                        _signUpState.value = SignUpState.INVALID_PASSWORD_ERROR
                                    }
                                    else -> {
                                        _signUpState.value = SignUpState.ERROR
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // The 11-character check repeats sendPhoneCode's rule, applied here to the stored
            // signUpData.phoneNumber.
            _signUpState.value = SignUpState.PHONE_NUMBER_INVALID
        }
    }
}
