/*
 * Tracks a login flow's authentication state and publishes each change through LiveData. A sign-in
 * result either goes on to open an SDK session or has its error code mapped to a state, after
 * which sessions are closed. Opening a session first fetches a push-messaging token. It then
 * chains a session-request token, a repository call for a session token and the SDK open. The
 * caller stays suspended until the result or error handler resumes it. Every Rx subscription goes
 * into a shared list that clear() disposes, and init() sets the first state.
 */
package com.solraria.kaas.fcs.app.features.login

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.SignOutCallback
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthErrorCode
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.core.errorpipeline.FcsDataSet
import com.solraria.kaas.fcs.app.core.pushmessages.PushMessaging
import com.solraria.kaas.fcs.app.services.repositories.SessionRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.utils.DebugUtils
import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.external.OpenSessionResult
import com.google.android.gms.tasks.Task

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

/**
 * Subclasses supply setLifecycle to bind to the host's lifecycle, coroutine scope and activity
 * result registry.
 */
abstract class LoginUseCase(protected val authenticationInterface: AuthenticationInterface,
                   private val sessionRepository: SessionRepository) {

  enum class AuthState {
    NOT_AUTHENTICATED,
    AUTHENTICATION_ON_GOING,
    AUTHENTICATED,
    USER_NOT_CONFIRMED,
    NEW_PASSWORD_REQUIRED,
    ERROR,
    ERROR_USERNAME_PASSWORD_EMPTY,
    ERROR_USERNAME_PASSWORD_INCORRECT,
    ERROR_NO_INTERNET_CONNECTION,
    ERROR_APP_DEPRECATED,
    ERROR_UNSUPPORTED_BROWSER,
    FIRST_LOGIN_RESET_PASSWORD,
    PHONE_INVALID,
    NOT_AGREE_PRIVACY_POLICY
  }

  /**
   * Written only through the currentAuthenticationState setter, so the field and the published
   * value stay equal.
   */
  private val _authStateLiveData = MutableLiveData<AuthState>()

  // Every change is also published to the live data
  protected var currentAuthenticationState = AuthState.NOT_AUTHENTICATED
    set(value) {
      field = value
      // LiveData.setValue must run on the main thread; the Rx chains below observe on the main
      // thread so their handlers can set state here.
      _authStateLiveData.value = value
    }

  /**
   * Holds the subscriptions made by openSdkSession and closeSessions so that clear() can dispose
   * them.
   */
  private val disposables = ArrayList<Disposable>()

  fun init() {
    checkUserAuthentication()
  }

  fun clear() {
    disposables.forEach { disposable ->
        disposable.dispose()
    }
  }

  val authStateLiveData: LiveData<AuthState>
    get() = _authStateLiveData

  abstract fun setLifecycle(lifecycle: Lifecycle,
                            lifecycleScope: LifecycleCoroutineScope,
                            activityResultRegistry: ActivityResultRegistry)

  /**
   * A successful result suspends until the session-open chain has resumed. An error sets the
   * mapped state before closing sessions. Any other result subtype is ignored.
   */
  suspend fun handleSignInResult(signInResult: AuthResult<UserAttributes>) {
    if (signInResult is AuthResult.Successful) {
      Timber.d("User signed in with result: ${true}")
      openSdkSession()
    } else if (signInResult is AuthResult.Error) {
      Timber.e(signInResult.throwable, "Error signing user in")
      authErrorCodeToAuthenticationState(signInResult.errorCode)
      closeSessions()
    }
  }

  /**
   * The continuation is resumed only by handleOpenSessionResult or handleOpenSessionError.
   */
  suspend fun openSdkSession() = suspendCancellableCoroutine<Unit> { continuation ->
    PushMessaging.getInstance().getToken().addOnCompleteListener { token: Task<String?> ->
      if (!token.isSuccessful) {
        Timber.e(token.exception, "Get Firebase instance id failed failed")
      }

      // A failed token task still reaches this line; getFirebaseToken then returns null, and the
      // session request goes ahead with a null token.
      val tokenString = getFirebaseToken(token)
      val observable = getSessionRequestObservable(tokenString)

      disposables.add(
          observable.subscribe(
          { openSessionResult: OpenSessionResult ->
            handleOpenSessionResult(
                openSessionResult,
                continuation)
          },
          { throwable: Throwable -> handleOpenSessionError(
              throwable,
              continuation)
              // This runs after handleOpenSessionError has already resumed the caller; the
              // sign-out result is ignored.
              authenticationInterface.signOut(object : SignOutCallback {
                override fun signOutResult(result: AuthResult<Boolean>) {
                }
              })
          }
        )
      )
    }
  }

  /**
   * Request token, then repository session token with the push token, then SDK open. The work runs
   * on the repository scheduler, and results are delivered on the main thread.
   */
  private fun getSessionRequestObservable(token: String?): Single<OpenSessionResult> {
    return KAAS.shared.createSessionRequestToken().reactivex()
      .flatMap { sessionRequest ->
        sessionRepository.getSessionToken(
          sessionRequest,
          token)
      }
      .flatMap { sessionResponse ->
        KAAS.shared.openSession(sessionResponse).reactivex() }
      .subscribeOn(FcsSchedulers.repositoryScheduler)
      .observeOn(AndroidSchedulers.mainThread())
  }

  internal fun handleOpenSessionError(throwable: Throwable,
                                      continuation: CancellableContinuation<Unit>) {
    Timber.e(throwable, "Error opening the SDK session")
    // A DeprecatedAppVersionException gives ERROR_APP_DEPRECATED; every other throwable gives
    // ERROR.
    currentAuthenticationState =
      if (throwable is DeprecatedAppVersionException)
        AuthState.ERROR_APP_DEPRECATED
      else
        AuthState.ERROR
    closeSessions()
    continuation.resume(Unit)
  }

  internal fun handleOpenSessionResult(openSessionResult: OpenSessionResult?,
                                       continuation: CancellableContinuation<Unit>) {
    // A null result is treated the same as an unsuccessful one: ERROR, then close sessions.
    if (openSessionResult != null && openSessionResult.isSuccessful()) {
      Timber.d("SDK session opened with result: ${openSessionResult.name}")
      currentAuthenticationState = AuthState.AUTHENTICATED
    } else {
      currentAuthenticationState = AuthState.ERROR
      closeSessions()
    }
    continuation.resume(Unit)
  }

  private fun getFirebaseToken(task: Task<String?>): String? {
    var result: String? = null
    try {
      // Reading the result of a failed task throws; the exception is caught and leaves result
      // null.
      result = task.result
    } catch (e: Exception) {
      Timber.e(e, "Failed to retrieve Firebase token")
    }

    result?.let {
      // Only a non-null token is stored for the crash uploader.
      FcsDataSet.crashUpLoaderNotifId = it
    }

    if (!DebugUtils.isRelease)
      Timber.d("Firebase token = $result")

    return result
  }

  /**
   * isUserAuthenticated() is evaluated at once on the calling thread, since Single.just takes a
   * ready value, not on the repository scheduler.
   */
  private fun closeSessions() {
    disposables.add(
        Single.just(authenticationInterface.isUserAuthenticated())
          .flatMap { authenticationResult: Boolean ->
            if (authenticationResult) {
              // The repository's SDK session is closed only for an authenticated user; otherwise
              // this step yields true.
              return@flatMap sessionRepository.closeSdkSession()
            } else {
              return@flatMap Single.just(true)
            }
          }
          .onErrorResumeNext { Single.just(false) }
          .onErrorResumeNext { Single.just(false) }
          .flatMap { KAAS.shared.closeSession().reactivex() }
          .onErrorResumeNext { Single.just(false) }
          .subscribeOn(FcsSchedulers.repositoryScheduler)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { b: Boolean -> Timber.d("All sessions closed with result: $b") },
            { throwable: Throwable -> Timber.e(throwable, "Error closing sessions") })
    )
  }

  private fun checkUserAuthentication(): AuthState {
    // Both the user login and the SDK session must be present. If only one is, the state is
    // NOT_AUTHENTICATED and any leftover session is closed.
    if (authenticationInterface.isUserAuthenticated() && KAAS.shared.isSessionOpened) {
      currentAuthenticationState = AuthState.AUTHENTICATED
    } else {
      currentAuthenticationState = AuthState.NOT_AUTHENTICATED
      closeSessions()
    }

    return currentAuthenticationState
  }

  /**
   * Compares the code against each AuthErrorCode in turn. Phone-invalid and password-invalid both
   * map to ERROR_USERNAME_PASSWORD_INCORRECT. A code matching none of the listed values becomes
   * ERROR, so a new AuthErrorCode needs its own branch to get a distinct state.
   */
  private fun authErrorCodeToAuthenticationState(errorCode: Int) {
    if (errorCode == AuthErrorCode.USER_NOT_CONFIRMED.errorCode) {
      currentAuthenticationState = AuthState.USER_NOT_CONFIRMED
    } else if (errorCode == AuthErrorCode.NEW_PASSWORD_REQUIRED.errorCode) {
      currentAuthenticationState = AuthState.NEW_PASSWORD_REQUIRED
    } else if (errorCode == AuthErrorCode.AUTHING_LOGIN_PHONE_INVALID.errorCode
      || errorCode == AuthErrorCode.AUTHING_LOGIN_PASSWORD_INVALID.errorCode) {
      currentAuthenticationState = AuthState.ERROR_USERNAME_PASSWORD_INCORRECT
    } else if (errorCode == AuthErrorCode.NO_INTERNET_CONNECTION.errorCode) {
      currentAuthenticationState = AuthState.ERROR_NO_INTERNET_CONNECTION
    } else if (errorCode == AuthErrorCode.SUPPORTED_BROWSER_NOT_FOUND_ERROR.errorCode) {
      currentAuthenticationState = AuthState.ERROR_UNSUPPORTED_BROWSER
    } else if (errorCode == AuthErrorCode.FIRST_LOGIN_RESET_PASSWORD.errorCode) {
      currentAuthenticationState = AuthState.FIRST_LOGIN_RESET_PASSWORD
    } else {
      currentAuthenticationState = AuthState.ERROR
    }
  }
}
