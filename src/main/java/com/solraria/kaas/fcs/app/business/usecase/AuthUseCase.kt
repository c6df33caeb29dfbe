/*
 * Signs the user out through one RxJava chain. It closes the SDK session unless that has expired,
 * signs out of the identity provider through a callback bridged into a coroutine and then a
 * Single, closes the KAAS session, and deletes sharing, vehicle and history data. Each step turns
 * its failure into false so later steps still run. Progress is published as a SignOutStatus
 * LiveData, and on success worker jobs, notifications and the IKEY_REMOTE preferences are cleared.
 */
package com.solraria.kaas.fcs.app.business.usecase

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.WorkManager

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.SignOutCallback
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.core.worker.WorkerManager
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository
import com.solraria.kaas.fcs.app.services.repositories.SessionRepository
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.utils.ConnectionUtils
import com.solraria.kaas.library.KAAS

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Business class containing the sign out logic.
 */
@Singleton
class AuthUseCase @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val sharingRepository: SharingRepository,
    private val vehicleRepository: VehicleRepository,
    private val historyRepository: HistoryRepository,
    private val authenticationInterface: AuthenticationInterface,
    private val workManager: WorkManager,
    private val vehicleManager: VehicleManager,
    @Named("RepositoryScheduler") private val repositoryScheduler: Scheduler,
    @Named("UiScheduler") private val uiScheduler: Scheduler
) {
    /**
     * NOT_STARTED is the initial and reset value, ON_GOING is set when signUserOut starts, and
     * NO_CONNECTION, FINISHED or ERROR ends a run.
     */
    enum class SignOutStatus {
        NOT_STARTED, ON_GOING, FINISHED, ERROR, NO_CONNECTION
    }

    /**
     * Written with setValue, which rejects calls off the main thread. So signUserOut and reset
     * must be called there, and uiScheduler must deliver there too. Observers get only the
     * read-only LiveData view.
     */
    private val mutableSignOutStatus = MutableLiveData(SignOutStatus.NOT_STARTED)

    val signOutStatus: LiveData<SignOutStatus>
        get() = mutableSignOutStatus

    /**
     * Starts the execution of the sign out.
     * The sign out status can be observed to know the current status.
     * @param sdkExpired If the sdk has expired or not.
     *        If expired, the sdk session is not closed through the session repository.
     */
    fun signUserOut(context: Context, sdkExpired: Boolean): Disposable? {
        Timber.e("signUserOut() sdkExpired: $sdkExpired")

        mutableSignOutStatus.value = SignOutStatus.ON_GOING

        // Offline sign-out returns null and leaves the status at NO_CONNECTION; nothing is closed
        // or deleted, so callers must handle a null Disposable.
        if (ConnectionUtils.getInternetState() == ConnectionUtils.InternetState.NO_CONNECTION) {
            mutableSignOutStatus.value = SignOutStatus.NO_CONNECTION
            return null
        }

        // isSessionOpened is evaluated here, on the caller thread, when the chain is built, and
        // the first flatMap does not use that value. Every onErrorResumeNext maps a failure at or
        // before it to false, so the success callback runs even when earlier steps failed. Its
        // value reflects only the history deletion, or false if that step failed.
        return Single
            .just(KAAS.shared.isSessionOpened())
            .flatMap { if (!sdkExpired) sessionRepository.closeSdkSession() else Single.just(true) }
            .subscribeOn(repositoryScheduler)
            .onErrorResumeNext { return@onErrorResumeNext Single.just(false) }
            .flatMap { suspendToSingle { signOutFromIdp() } }
            .subscribeOn(repositoryScheduler)
            .onErrorResumeNext { return@onErrorResumeNext Single.just(false) }
            .flatMap { KAAS.shared.closeSession().reactivex() }
            .subscribeOn(FcsSchedulers.sdkScheduler)
            .observeOn(repositoryScheduler)
            .onErrorResumeNext { return@onErrorResumeNext Single.just(false) }
            .flatMap { sharingRepository.deleteAll() }
            .subscribeOn(repositoryScheduler)
            .onErrorResumeNext { return@onErrorResumeNext Single.just(false) }
            .flatMap { vehicleRepository.deleteAll() }
            .subscribeOn(repositoryScheduler)
            .onErrorResumeNext { return@onErrorResumeNext Single.just(false) }
            .flatMap { historyRepository.deleteAll() }
            .subscribeOn(repositoryScheduler)
            .onErrorResumeNext { return@onErrorResumeNext Single.just(false) }
            .observeOn(uiScheduler)
            .subscribe(
                {
                    // Local cleanup happens only here, after the chain completes: worker jobs are
                    // cancelled, vehicle notifications dismissed and IKEY_REMOTE cleared before
                    // FINISHED is posted.
                    Timber.d("All sessions closed with success: $it")
                    WorkerManager.cancelJobs(workManager)
                    vehicleManager.cancelAllNotifications(context)
                    val preferences =
                        context.getSharedPreferences("IKEY_REMOTE", Context.MODE_PRIVATE)
                    preferences.edit().clear().apply()
                    mutableSignOutStatus.value = SignOutStatus.FINISHED
                },
                {
                    // Reached only by an error that gets past the last onErrorResumeNext; the
                    // local cleanup in the success branch is then skipped.
                    Timber.e(it, "Error closing sessions")
                    mutableSignOutStatus.value = SignOutStatus.ERROR
                }
            )
    }

    /**
     * Resets the current [SignOutStatus] to [SignOutStatus.NOT_STARTED]
     */
    fun reset() {
        // Returns the status to NOT_STARTED so observers can tell a finished or failed run from
        // the next one; it does not dispose a running chain.
        mutableSignOutStatus.value = SignOutStatus.NOT_STARTED
    }


    /**
     * Starts signOut on the main thread and suspends until SignOutCallback delivers a result,
     * which resumes the coroutine unchanged.
     */
    private suspend fun signOutFromIdp(): AuthResult<Boolean> = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine<AuthResult<Boolean>> { cont ->
            authenticationInterface.signOut(object : SignOutCallback {
                override fun signOutResult(result: AuthResult<Boolean>) {
                    cont.resume(result)
                }
            })
        }
    }
}

/**
 * Bridges a suspend sign-out into a Single on the IO dispatcher. A Successful result emits its
 * Boolean. An Error result fails the Single with its throwable, or with a generic "Unknown error"
 * when that is null, and the next onErrorResumeNext in signUserOut turns that failure into false.
 */
fun suspendToSingle(suspendMethod: suspend () -> AuthResult<Boolean>): Single<Boolean> {
    return rxSingle(Dispatchers.IO) {
        when (val result = suspendMethod()) {
            is AuthResult.Successful -> result.result
            is AuthResult.Error -> throw (result.throwable ?: Throwable("Unknown error"))
        }
    }
}
