/*
 * Loads history from HistoryRepository, either by vehicle or by driver, and turns it into a flat
 * list for the last seven days. Each day gets a header, followed by that day's entries for one
 * vin. retrieveHistory subscribes to the repository stream and caches each raw list in history on
 * the main thread. It then regroups the list on the repository scheduler and publishes the result
 * to filteredHistory, which getHistory exposes. Only one subscription is kept. Each new call
 * disposes the previous one, and onCleared disposes the last.
 */
package com.solraria.kaas.fcs.app.features.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solraria.kaas.fcs.app.business.secu.onPrepareContext
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.features.history.HistoryAdapter.DayOrHistory
import com.solraria.kaas.fcs.app.features.history.HistoryAdapter.DayOrHistory.DayItem
import com.solraria.kaas.fcs.app.features.history.HistoryAdapter.DayOrHistory.HistoryItem
import com.solraria.kaas.fcs.app.models.History
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime
import timber.log.Timber
import javax.inject.Inject

class HistoryViewModel @Inject constructor(
    private val historyRepository: HistoryRepository
) : ViewModel() {

    /**
     * This holds the raw list from the latest emission. No method here returns it.
     */
    private val history = MutableLiveData<List<History>>()
    private val filteredHistory = MutableLiveData<List<DayOrHistory>>()
    private var receiveHistoryDisposable: Disposable? = null

    companion object {
        /**
         * This is the number of days covered, today included. Entries older than that are left out
         * of the grouped list.
         */
        private const val NUMBER_OF_DAYS = 7
    }

    override fun onCleared() {
        super.onCleared()
        receiveHistoryDisposable?.dispose()
    }

    /**
     * LiveData created without a value, so observers get nothing until retrieveHistory first emits
     * or fails.
     */
    fun getHistory(): LiveData<List<DayOrHistory>> {
        javaClass.simpleName.onPrepareContext()
        return filteredHistory

    }

    fun retrieveHistory(vin: String, uuid: String?) {
        // With a uuid, the driver's history is fetched, but filterHistory still keeps only entries
        // whose vin matches.
        val historyObservable = if (uuid == null) {
            historyRepository.getHistory(vin)
        } else {
            historyRepository.getHistoryForDriver(uuid)
        }

        // Disposing first means an older, slower stream cannot overwrite the results of a newer
        // request.
        receiveHistoryDisposable?.dispose()
        receiveHistoryDisposable =
            historyObservable
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { history.value = it }
                .observeOn(FcsSchedulers.repositoryScheduler)
                .flatMap { historyList -> filterHistory(historyList, vin).toFlowable() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Timber.d("Retrieved history")
                        filteredHistory.value = it
                    },
                    {
                        Timber.e(it, "Error retrieving history")
                        // On error, observers receive an empty list. The stream then ends, so no
                        // further updates arrive until retrieveHistory is called again.
                        filteredHistory.value = arrayListOf()
                    }
                )
    }

    private fun filterHistory(
        historyList: List<History>,
        vin: String
    ): Single<List<DayOrHistory>> {
        return Single.fromCallable {
            val filteredList = arrayListOf<DayOrHistory>()

            // One day header per day, followed by that day's entries, newest first
            for (i in 0 until NUMBER_OF_DAYS) {
                // For example, i = 0 gives midnight today and i = 6 gives midnight six days ago,
                // both in the default time zone of Joda's DateTime.
                val tempDayTimestamp = DateTime().minusDays(i).withTimeAtStartOfDay().millis
                val dayItem = DayItem(tempDayTimestamp)
                val historyForDay = historyList
                    .filter {
                        it.vin == vin
                    }
                    .filter {
                        // Both bounds are inclusive, so an entry dated exactly at either timestamp
                        // is counted in this day.
                        it.date >= dayItem.startTimestamp && it.date <= dayItem.endTimestamp
                    }.sortedByDescending { it.date }
                    .map {
                        // Each entry carries its day's start timestamp along with the History
                        // record.
                        HistoryItem(tempDayTimestamp, it)
                    }

                // The header also keeps the same entries that follow it in the flat list.
                dayItem.history = historyForDay

                filteredList.add(dayItem)
                // Days with no entries still add a lone header. Days run from today back to the
                // oldest.
                filteredList.addAll(historyForDay)
            }
            filteredList
        }
    }
}
