/*
 * Downloads the history of one vehicle as a WorkManager job, keyed by the VIN passed under
 * VIN_KEY. The repository's boolean is logged together with any throwable, then mapped to success
 * or failure.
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

class HistoryDownloadWorker(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {

    @Inject lateinit var historyRepository: HistoryRepository

    init {
        Injector.getComponent()?.inject(this)
    }

    companion object {
        const val VIN_KEY = "vin_key"
    }

    override fun createWork(): Single<Result> {
        Timber.v("Create download history observable.")
        val vin = inputData.getString(VIN_KEY)

        // Without a VIN the repository is never called and the job fails at once.
        return if (vin != null) {
            // doOnEvent sees both outcomes before mapping. onErrorReturn afterwards turns any
            // thrown error into failure as well, so a network error and a false result end the
            // same way.
            historyRepository.downloadHistory(vin)
                .doOnEvent { t, e -> Timber.d("Downloaded history with result $t / throwable=$e") }
                .map { successful ->
                    if (successful) {
                        Result.success()
                    } else {
                        Result.failure()
                    }
                }
                .onErrorReturn { Result.failure() }
                .subscribeOn(FcsSchedulers.RepositoryScheduler)
        } else {
            Timber.e("No extra vin_key provided to HistoryDownloadWorker.")
            Single.just(Result.failure())
        }
    }
}
