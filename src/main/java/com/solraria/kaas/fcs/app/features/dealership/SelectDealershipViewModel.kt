/*
 * Drives the dealership selection screen: it loads the dealership list from the repository, sends
 * the chosen dealership's id back, and publishes each state change through LiveData. All state
 * sits in one immutable view state, which each step copies with changed fields and assigns to
 * currentViewState, whose setter pushes the copy to observers. Repository work subscribes on the
 * repository scheduler, and results are handled on the UI scheduler. Each operation keeps its own
 * Disposable, which is disposed before a new request and again in onCleared.
 */
package com.solraria.kaas.fcs.app.features.dealership

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solraria.kaas.fcs.app.models.Dealership
import com.solraria.kaas.fcs.app.services.repositories.DealershipRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

class SelectDealershipViewModel @Inject constructor(
    private val dealershipRepository: DealershipRepository,
    @Named("RepositoryScheduler") private val repoScheduler: Scheduler,
    @Named("UiScheduler") private val uiScheduler: Scheduler,
    private val dealershipCache: DealershipCache
) : ViewModel() {

    // by context extra
    var isFromRemote: Boolean = false
        private set

    private val _viewStateLiveData = MutableLiveData<SelectDealershipViewState>()
    val viewStateLiveData: LiveData<SelectDealershipViewState>
        get() = _viewStateLiveData

    /**
     * Assigning here is what stores the state and notifies observers, so writing the LiveData
     * directly would let the two drift apart.
     */
    var currentViewState: SelectDealershipViewState = SelectDealershipViewState()
        set(value) {
            field = value
            _viewStateLiveData.value = value
        }

    /**
     * Kept so that a repeated request can cancel the one still running, and so that onCleared can
     * stop both.
     */
    private var getDealershipsDisposable: Disposable? = null
    private var selectDealershipDisposable: Disposable? = null

    enum class ErrorData {
        GET_DEALERSHIP_GENERIC_ERROR,
        SELECT_DEALERSHIP_GENERIC_ERROR,
        NETWORK_ERROR
    }


    /**
     * Progress is set before subscribing. A null or empty list counts as a failure: it keeps the
     * old dealerships and sets the generic fetch error. A non-empty list replaces them and clears
     * the error.
     */
    fun fetchDealershipList() {
        currentViewState = currentViewState.copy(
            progress = true
        )
        // Only the latest fetch can write state, so an older response that arrives late can't
        // overwrite a newer one.
        getDealershipsDisposable?.dispose()
        getDealershipsDisposable = dealershipRepository.getDealerships()
            .subscribeOn(repoScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                {
                    currentViewState =
                        if (it == null || it.isEmpty()) {
                            currentViewState.copy(
                                progress = false,
                                errorData = ErrorData.GET_DEALERSHIP_GENERIC_ERROR
                            )
                        } else {
                            currentViewState.copy(
                                dealerships = it,
                                progress = false,
                                errorData = null
                            )
                        }
                },
                {
                    Timber.e(it, "Error retrieving list of dealership")
                    // Connection failures map to NETWORK_ERROR and all others to the generic fetch
                    // error. The current dealership list is left as it was.
                    currentViewState = currentViewState.copy(
                        progress = false,
                        errorData = when(it) {
                            is NetworkConnectionException -> ErrorData.NETWORK_ERROR
                            else -> ErrorData.GET_DEALERSHIP_GENERIC_ERROR
                        }
                    )
                }
            )
    }

    fun selectDealership(selectedDealership: Dealership) {
        // The choice is recorded before the request, so it stays in the state even if the request
        // fails.
        currentViewState = currentViewState.copy(
            selectedDealership = selectedDealership,
            progress = true
        )

        selectDealershipDisposable?.dispose()
        selectDealershipDisposable = dealershipRepository.selectDealership(selectedDealership.id)
            .subscribeOn(repoScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                {
                    // The dealership is cached only on a true result. A false result leaves the
                    // cache unchanged and sets the select error.
                    if(it) {
                       dealershipCache.saveSelectedDealership(selectedDealership)
                    }
                    currentViewState = currentViewState.copy(
                        selectDealershipSuccess = it,
                        progress = false,
                        errorData = if (it) null else {
                            Timber.e("Error selecting dealership")
                            ErrorData.SELECT_DEALERSHIP_GENERIC_ERROR
                        }
                    )
                },
                {
                    Timber.e(it, "Error selecting dealership")
                    // The success flag is forced false, so a true left over from an earlier
                    // selection can't survive a failure.
                    currentViewState = currentViewState.copy(
                        selectDealershipSuccess = false,
                        progress = false,
                        errorData = when(it) {
                            is NetworkConnectionException -> ErrorData.NETWORK_ERROR
                            else -> ErrorData.SELECT_DEALERSHIP_GENERIC_ERROR
                        }
                    )
                }
            )
    }

    // Reads from the launching intent whether the screen was opened from remote
    fun checkIntentExtra(intent: Intent?) {
        isFromRemote =  intent?.extras?.getBoolean(
            SelectDealershipActivity.IS_FROM_REMOTE_EXTRA) ?: false
    }

    /**
     * Disposing here stops any pending callback from writing state after the view model is gone.
     */
    override fun onCleared() {
        getDealershipsDisposable?.dispose()
        selectDealershipDisposable?.dispose()
        super.onCleared()
    }
}
