/*
 * Drives the change-phone-number screen through a single LiveData of ChangePhoneNumberState.
 * sendCode validates a number and asks AuthenticationInterface to send it a code.
 * changePhoneNumber submits the old and new numbers with their codes. Each call first publishes an
 * in-progress state, then either a local validation error or the outcome of the suspended request.
 */
package com.solraria.kaas.fcs.app.features.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.utils.StringUtils

import javax.inject.Inject

import kotlinx.coroutines.launch

class ChangePhoneNumberViewModel @Inject constructor(
    private val authenticationInterface: AuthenticationInterface
): ViewModel() {

    enum class ChangePhoneNumberState {
        ON_GOING,
        FINISHED,
        ERROR_NO_INTERNET_CONNECTION,
        ERROR,
        SEND_CODE_ON_GOING,
        SEND_CODE_FINISHED,
        SEND_CODE_ERROR,
        PHONE_INVALID,
        PHONE_SAME_ERROR,
        AUTHING_CODE_EXPIRED
    }

    /**
     * Starts as null, so observers see null before any call; the UI reads every outcome of both
     * flows from this one value.
     */
    val changePhoneNumberState = MutableLiveData<ChangePhoneNumberState>(null)

    fun changePhoneNumber(
        oldPhoneNumber: String,
        oldPhoneCode: String,
        newPhoneNumber: String,
        newPhoneCode: String
    ) {

        changePhoneNumberState.value = ChangePhoneNumberState.ON_GOING
        // ON_GOING is set before this check, so on matching numbers an observer sees ON_GOING
        // immediately followed by PHONE_SAME_ERROR; only the numbers are compared, not the codes.
        if (oldPhoneNumber == newPhoneNumber) {
            changePhoneNumberState.value = ChangePhoneNumberState.PHONE_SAME_ERROR
            return
        }
        viewModelScope.launch {
            when (val result = authenticationInterface.changePhoneNumber(
                oldPhoneNumber,
                oldPhoneCode, newPhoneNumber, newPhoneCode
            )) {
                is AuthResult.Successful -> {
                    changePhoneNumberState.value = ChangePhoneNumberState.FINISHED
                }

                is AuthResult.Error -> {
                    changePhoneNumberState.value = ChangePhoneNumberState.ERROR
                }
            }
        }
    }

    fun sendCode(phoneNumber: String) {
        changePhoneNumberState.value = ChangePhoneNumberState.SEND_CODE_ON_GOING
        // Both conditions must hold: a 10-character number is rejected here even if StringUtils
        // accepts it, and no request is sent.
        if (!StringUtils.isValidPhoneNumber(phoneNumber) || phoneNumber.length != 11) {
            changePhoneNumberState.value = ChangePhoneNumberState.PHONE_INVALID
            return
        }

        viewModelScope.launch {
            when (authenticationInterface.sendPhoneCode(phoneNumber)) {
                is AuthResult.Successful -> {
                    // postValue queues the update for the main thread, unlike the direct
                    // assignments used in changePhoneNumber.
                    changePhoneNumberState.postValue(ChangePhoneNumberState.SEND_CODE_FINISHED)
                }
                else -> {
                    changePhoneNumberState.postValue(ChangePhoneNumberState.SEND_CODE_ERROR)
                }
            }
        }
    }
}
