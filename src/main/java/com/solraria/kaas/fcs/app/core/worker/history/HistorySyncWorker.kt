/*
 * Uploads stored history as a WorkManager job with no input data: the boolean from
 * HistoryRepository.syncHistory becomes success or failure.
 */
package com.solraria.kaas.fcs.app.core.worker.history

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class HistorySyncWorker(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {

    @Inject lateinit var historyRepository: HistoryRepository

    init {
        Injector.getComponent()?.inject(this)
    }

    override fun createWork(): Single<Result> {
        Timber.v("Create sync history observable.")
        // The chain is built here but runs only when WorkManager subscribes to it, on
        // FcsSchedulers.RepositoryScheduler.
        return historyRepository.syncHistory()
            .map { successful ->
                Timber.d("Sent history with result $successful")
                if (successful) {
                    Result.success()
                } else {
                    Result.failure()
                }
            }
            .onErrorReturn {
                // An exception is logged and reported as failure, the same outcome as a false
                // result.
                Timber.e("HistorySyncWorker throws exception: $it")
                Result.failure()
            }
            .subscribeOn(FcsSchedulers.RepositoryScheduler)
    }
}
