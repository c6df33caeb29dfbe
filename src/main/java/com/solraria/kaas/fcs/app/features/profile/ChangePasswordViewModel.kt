/*
 * Drives a change-password screen: on construction it fetches a password policy strength through
 * an Rx stream and publishes whether policies are available. changePassword checks the
 * confirmation locally, then calls the authentication interface in a coroutine and maps its result
 * onto the same LiveData state. passwordStrength, set by the policy fetch, feeds the policy
 * display and validation helpers, so they use 0 until that fetch succeeds. The Rx subscription is
 * disposed in onCleared, while the coroutine is bound to viewModelScope.
 */
package com.solraria.kaas.fcs.app.features.profile

import android.content.Context
import android.text.SpannableStringBuilder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthErrorCode
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.business.authentication.AuthenticationManager
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.utils.PasswordUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class ChangePasswordViewModel @Inject constructor(authenticationManager: AuthenticationManager, private val authenticationInterface: AuthenticationInterface) : ViewModel() {

    /**
     * Starts as null, so observers see no state until the policy fetch or a change attempt sets
     * one; each new value replaces the last.
     */
    private val changePasswordState = MutableLiveData<ChangePasswordState>(null)

    private var getPasswordPolicyDisposable: Disposable? = null

    /**
     * Stays 0 if the policy fetch fails, and that 0 is then what the PasswordUtils helpers
     * receive.
     */
    var passwordStrength: Int = 0

    enum class ChangePasswordState {
        PASSWORD_POLICIES_AVAILABLE,
        PASSWORD_POLICIES_UNAVAILABLE,
        ON_GOING,
        NEW_PASSWORDS_DIFFERENT,
        FINISHED,
        ERROR_NO_INTERNET_CONNECTION,
        ERROR_INVALID_CURRENT_PASSWORD,
        ERROR
    }

    init {
        getPasswordPolicyDisposable?.dispose()
        // Results are observed on the main thread because LiveData.value may only be set there.
        getPasswordPolicyDisposable = authenticationManager.getPasswordPolicy()
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Password policies retrieved")
                    passwordStrength = it
                    changePasswordState.value = ChangePasswordState.PASSWORD_POLICIES_AVAILABLE
                }, { throwable ->
                    Timber.e(throwable, "Error retrieving password policies")
                    changePasswordState.value = ChangePasswordState.PASSWORD_POLICIES_UNAVAILABLE
                })
    }

    override fun onCleared() {
        getPasswordPolicyDisposable?.dispose()
        super.onCleared()
    }

    fun getChangePasswordState(): LiveData<ChangePasswordState> {
        return changePasswordState
    }

    fun changePassword(oldPassword: String, newPassword: String, newPasswordConfirmation: String) {
        // Published before the mismatch check, so a mismatch produces ON_GOING immediately
        // followed by NEW_PASSWORDS_DIFFERENT.
        changePasswordState.value = ChangePasswordState.ON_GOING
        // Checked locally, so no request is made; for example "abc1" against "abc2" stops here.
        if (newPassword != newPasswordConfirmation) {
            changePasswordState.value = ChangePasswordState.NEW_PASSWORDS_DIFFERENT
            return
        }
        // Assigning value inside the coroutine works because viewModelScope runs on the main
        // dispatcher.
        viewModelScope.launch {
            when (val changePasswordLD = authenticationInterface.changePassword(oldPassword, newPassword)) {
                is AuthResult.Successful -> {
                    Timber.d("Password changed with success")
                    changePasswordState.value = ChangePasswordState.FINISHED
                }
                is AuthResult.Error -> {
                    Timber.e(changePasswordLD.throwable, "Error changing password")
                    // Three distinct error codes all end as ERROR_INVALID_CURRENT_PASSWORD; any
                    // code not listed becomes the generic ERROR.
                    when (changePasswordLD.errorCode) {
                        AuthErrorCode.NO_INTERNET_CONNECTION.errorCode -> {
                            changePasswordState.value = ChangePasswordState.ERROR_NO_INTERNET_CONNECTION
                        }
                        AuthErrorCode.INVALID_PARAMETER_ERROR.errorCode,
                        AuthErrorCode.USER_NOT_AUTHORISED.errorCode -> {
                            changePasswordState.value = ChangePasswordState.ERROR_INVALID_CURRENT_PASSWORD
                        }
                        AuthErrorCode.AUTHING_CHANGE_PASSWORD_INVALID.errorCode -> {
                            changePasswordState.value = ChangePasswordState.ERROR_INVALID_CURRENT_PASSWORD
                        }
                        else -> changePasswordState.value = ChangePasswordState.ERROR
                    }
                }
            }
        }
    }

    /**
     * Builds the text from the fetched strength, so before the fetch succeeds it uses strength 0.
     */
    fun getDisplayablePasswordPolicies(context: Context, password: String, passwordConfirmation: String): SpannableStringBuilder {
        return PasswordUtils.getDisplayablePasswordPolicies(context, passwordStrength, password, passwordConfirmation)
    }

    /**
     * Validates against the same passwordStrength, so the result depends on whether the policy
     * fetch has completed.
     */
    fun isValidPassword(password: String): Boolean {
        return PasswordUtils.isValidPassword(passwordStrength, password)
    }
}
