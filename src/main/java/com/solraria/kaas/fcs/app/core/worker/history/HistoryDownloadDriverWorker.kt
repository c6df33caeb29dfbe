/*
 * Downloads history for one driver as a WorkManager job: the driver's uuid comes from the input
 * data under UUID_KEY and goes to HistoryRepository.downloadHistoryForDriver. The returned boolean
 * becomes the job's Result. The repository is field-injected when the worker is constructed, so it
 * must be set before WorkManager calls createWork.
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

class HistoryDownloadDriverWorker(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {

    @Inject lateinit var historyRepository: HistoryRepository

    init {
        Injector.getComponent()?.inject(this)
    }

    companion object {
        const val UUID_KEY = "uuid_key"
    }

    override fun createWork(): Single<Result> {
        val uuid = inputData.getString(UUID_KEY)
        // A missing uuid ends the job as failure without calling the repository. An error from the
        // repository is not mapped here, so it reaches RxWorker as the Single's error.
        return if (uuid != null) {
            historyRepository.downloadHistoryForDriver(uuid)
                .map { successful ->
                    Timber.d("Downloaded history for driver with result $successful")
                    if (successful) {
                        Result.success()
                    } else {
                        Result.failure()
                    }
                }
                .subscribeOn(FcsSchedulers.RepositoryScheduler)
        } else {
            Timber.e("No extra uuid_key provided to HistoryDownloadDriverWorker.")
            Single.just(Result.failure())
        }
    }
}
