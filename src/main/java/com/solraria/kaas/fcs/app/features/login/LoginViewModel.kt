package com.solraria.kaas.fcs.app.features.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

class LoginViewModel @Inject constructor(private val loginUseCase: AuthingLoginUseCase) : ViewModel() {

  /**
   * Sets the initial state from any existing authentication as soon as the view model is created.
   */
  init {
    loginUseCase.init()
  }

  override fun onCleared() {
    // Disposes pending session subscriptions so that their callbacks stop.
    loginUseCase.clear()
    super.onCleared()
  }

  val authenticationState: LiveData<LoginUseCase.AuthState>
    get() = loginUseCase.authStateLiveData

  /** launch coroutine to signIn user
   * @param username
   * @param password*/

  fun signUserIn(username: String, password: String) {
    // A null result skips handling, so the state is left unchanged.
    viewModelScope.launch { loginUseCase.signUserIn(username, password)?.let {
      loginUseCase.handleSignInResult(it) }
    }
  }

  /** update AuthenticationStatus
   *  @param authState -> New authentication status*/

  fun updateAuthenticationState(authState: LoginUseCase.AuthState) {
    loginUseCase.updateAuthenticationState(authState)
  }

  /** open the SDK session once the new password has been set*/

  fun newPasswordRequiredForResultSuccessful() {
    viewModelScope.launch {
      // Opens the SDK session directly, without going through handleSignInResult.
      loginUseCase.openSdkSession()
    }
  }
}
