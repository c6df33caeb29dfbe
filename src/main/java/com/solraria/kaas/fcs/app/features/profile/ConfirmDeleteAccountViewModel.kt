package com.solraria.kaas.fcs.app.features.profile

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.business.usecase.suspendToSingle
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.ScenarioRealizedUtils
import com.solraria.kaas.fcs.app.core.worker.WorkerManager
import com.solraria.kaas.fcs.app.models.UserPictureUrl
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository
import com.solraria.kaas.fcs.app.services.repositories.UserRepository
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.library.KAAS

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.net.UnknownHostException

import javax.inject.Inject

import timber.log.Timber

/**
 * ViewModel for deleting the user account. Before deleting the account and closing the session,
 * the user picture is deleted using a presigned URL. After that, the user data stored on the
 * phone is removed.
 *
 * When the flow ends successfully, it returns a [DeleteAccountState.FINISHED] state.
 *
 * On error, this flow returns a [DeleteAccountState.ERROR] state. In case of a network error a
 * [DeleteAccountState.ERROR_NO_INTERNET_CONNECTION] state is returned.
 *
 * It also can notify of a deprecated application version, returned in
 * [DeleteAccountState.APP_DEPRECATED_ERROR] state.
 *
 * This ViewModel also provides the user picture URL for rendering it.
 */
class ConfirmDeleteAccountViewModel @Inject constructor(
        private val authenticationInterface: AuthenticationInterface,
        private val userRepository: UserRepository,
        private val sharingRepository: SharingRepository,
        private val vehicleRepository: VehicleRepository,
        private val historyRepository: HistoryRepository,
        private val workManager: WorkManager,
        private val vehicleManager: VehicleManager
) : ViewModel() {

    private var deleteAccountDisposable: Disposable? = null

    private var getUserPictureUrlDisposable: Disposable? = null

    private val _deleteAccountState = MutableLiveData<DeleteAccountState>(null)

    private var _userPictureUrl = MutableLiveData<String>(null)

    val deleteAccountState: LiveData<DeleteAccountState>
        get() = _deleteAccountState

    val userPictureUrl: LiveData<String>
        get() = _userPictureUrl

    enum class DeleteAccountState {
        ON_GOING, FINISHED, ERROR_NO_INTERNET_CONNECTION, APP_DEPRECATED_ERROR, ERROR
    }

    /**
     * Both chains are disposed so that no callback writes to LiveData after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        deleteAccountDisposable?.dispose()
        getUserPictureUrlDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Deletes the current user account removing its data. The operations done in this deletion
     * are the following ones, one after another:
     *
     * 1) Retrieve a presigned URL with a DELETE operation from [UserRepository.getUserPictureUrl].
     * 2) The user picture is deleted with that presigned URL (accessed from
     *    [AuthenticationInterface.deleteUserPicture]).
     * 3) The user is deleted (accessed from [UserRepository.deleteUser]) and then the account
     *    (accessed from [AuthenticationInterface.deleteAccount]).
     * 4) The session is closed (accessed from [KAAS.closeSession]).
     * 5) The local data is deleted (accessed from repositories in [SharingRepository],
     *    [VehicleRepository] and [HistoryRepository]) to finally cancel the background jobs
     *    in [WorkManager] and the notifications, and clear the reminder and remote preferences.
     */
    fun deleteAccount(context: Context) {
        // Setting the value requires the main thread, and the view sees ON_GOING before any
        // request starts.
        _deleteAccountState.value = DeleteAccountState.ON_GOING
        // Disposes any earlier deletion chain first, so a repeated call cannot run two deletions
        // side by side or let a stale chain publish a state.
        deleteAccountDisposable?.dispose()
        // Each step starts only after the previous one succeeds. Any failure skips every later
        // step, so local data, jobs and preferences are kept when a remote deletion fails.
        deleteAccountDisposable = userRepository
                .getUserPictureUrl(
                        authenticationInterface.getUserAttributes().uuid,
                        UserPictureUrl.UserPictureOperation.DELETE
                )
                .flatMap {
                    suspendToSingle { authenticationInterface.deleteUserPicture(it.presignedUrl, it.httpVerb!!) }
                }
                .flatMap {
                    userRepository.deleteUser(authenticationInterface.getUserAttributes().uuid)
                }
                .flatMap {
                    suspendToSingle { authenticationInterface.deleteAccount() }
                }
                .flatMap {
                    // The session is closed only after the remote account is gone. The observeOn
                    // that follows moves the local deletes onto the repository scheduler, whatever
                    // thread closeSession emits on.
                    KAAS.shared.closeSession().reactivex()
                }
                .observeOn(FcsSchedulers.repositoryScheduler)
                .flatMap { sharingRepository.deleteAll() }
                .flatMap { vehicleRepository.deleteAll() }
                .flatMap { historyRepository.deleteAll() }
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This runs on the main thread, and only after the remote and local deletions
                    // have all succeeded.
                    Timber.d("Account deleted with result: $it")
                    ScenarioRealizedUtils.flushSessionUUID()
                    WorkerManager.cancelJobs(workManager)
                    vehicleManager.cancelAllNotifications(context)
                    // Both preference files are cleared with apply(), which writes to disk
                    // asynchronously. FINISHED may therefore be published before the writes land.
                    context
                            .getSharedPreferences("IKEY_REMINDERS", Context.MODE_PRIVATE)
                            .edit().clear().apply()
                    context
                            .getSharedPreferences("IKEY_REMOTE", Context.MODE_PRIVATE)
                            .edit().clear().apply()
                    _deleteAccountState.value = DeleteAccountState.FINISHED
                }, {
                    Timber.e(it, "Error deleting account")
                    when {
                        // Network errors are checked first. A DNS failure counts as no connection
                        // only when the UnknownHostException is the direct cause, not when it is
                        // nested deeper.
                        it is NetworkConnectionException || it.cause is UnknownHostException -> {
                            _deleteAccountState.value = DeleteAccountState.ERROR_NO_INTERNET_CONNECTION
                        }
                        it is DeprecatedAppVersionException -> {
                            _deleteAccountState.value = DeleteAccountState.APP_DEPRECATED_ERROR
                        }
                        else -> {
                            // Any other failure, including one from the local deletes, ends as a
                            // generic ERROR.
                            _deleteAccountState.value = DeleteAccountState.ERROR
                        }
                    }
                })
    }

    /**
     * Notifies the view of the cached user picture URL or, if there is none, retrieves it from
     * [UserRepository] and caches it. In case of an error while retrieving it, notifies the view
     * that it's null.
     */
    fun retrieveUserPictureUrl() {
        val userPictureUrl = authenticationInterface.getUserPictureUrl()
        // An empty string is treated like null and triggers a fetch of a READ presigned URL.
        if (userPictureUrl.isNullOrEmpty()) {
            getUserPictureUrlDisposable?.dispose()
            getUserPictureUrlDisposable = userRepository
                    .getUserPictureUrl(
                            authenticationInterface.getUserAttributes().uuid,
                            UserPictureUrl.UserPictureOperation.READ
                    )
                    .subscribeOn(FcsSchedulers.repositoryScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Timber.d("User picture url retrieved")
                        _userPictureUrl.value = it.presignedUrl
                        // The URL is cached on the authentication interface, so later calls skip
                        // the network until it is cleared.
                        authenticationInterface.setUserPictureUrl(it.presignedUrl)
                    }, {
                        Timber.e(it, "Error retrieving user picture url")
                        // Posting null on failure lets the view fall back instead of keeping an
                        // earlier URL.
                        _userPictureUrl.value = null
                    })
        } else {
            _userPictureUrl.value = authenticationInterface.getUserPictureUrl()
        }
    }

}
