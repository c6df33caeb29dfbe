/*
 * Keeps vehicle and driver history in a local store that callers observe, while WorkManager jobs
 * move data to and from the cloud. Each read returns the local Flowable and submits a download job
 * when it is subscribed. Each download takes the first cloud result and replaces the local copy
 * with it. A save writes locally and then submits a sync job, and a sync sends pending local
 * entries to the cloud.
 */
package com.solraria.kaas.fcs.app.services.repositories.data

import androidx.work.WorkManager

import com.solraria.kaas.fcs.app.core.worker.WorkerManager
import com.solraria.kaas.fcs.app.models.History
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudHistoryDataStore
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalHistoryDataStore
import com.solraria.kaas.fcs.app.utils.extensions.toSingle

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HistoryDataRepository @Inject constructor(private val cloudHistoryDataStore: CloudHistoryDataStore, private val localHistoryDataStore: LocalHistoryDataStore, private val workManager: WorkManager) : HistoryRepository {

    override fun getHistory(vin: String): Flowable<List<History>> {
        // The job is submitted on every subscription, so each new observer asks for another
        // download.
        return this.localHistoryDataStore.getHistory(vin).doOnSubscribe { WorkerManager.submitHistoryDownloadJob(this.workManager, vin) }
    }

    override fun downloadHistory(vin: String): Single<Boolean> {
        // firstOrError keeps only the first cloud emission. If the cloud Flowable completes
        // without emitting, the chain fails and the local history is left as it was.
        return this.cloudHistoryDataStore.getHistory(vin).firstOrError().flatMapCompletable { history ->
            this.localHistoryDataStore.replaceAllHistory(vin, history)
        }.toSingle()
    }

    override fun getHistoryForDriver(uuid: String): Flowable<List<History>> {
        return this.localHistoryDataStore.getHistoryForDriver(uuid).doOnSubscribe { WorkerManager.submitHistoryDownloadDriverJob(this.workManager, uuid) }
    }

    override fun downloadHistoryForDriver(uuid: String): Single<Boolean> {
        return this.cloudHistoryDataStore.getHistoryForDriver(uuid).firstOrError().flatMapCompletable { history ->
            this.localHistoryDataStore.replaceAllHistoryForDriver(uuid, history)
        }.toSingle()
    }

    override fun saveHistory(history: History): Single<Boolean> {
        return this.localHistoryDataStore.saveHistory(history).andThen(
                Completable.create {
                    WorkerManager.submitHistorySyncJob(this.workManager)
                    it.onComplete()
                }
        ).toSingle()
    }

    override fun syncHistory(): Single<Boolean> {
        return this.localHistoryDataStore.getHistoryToSync().flatMap {
            if (it.isNotEmpty()) {
                // The returned Single emits the cloud result without waiting for the synced flag
                // to be written. When the cloud returns false, the entries stay unmarked.
                this.cloudHistoryDataStore.sendHistory(it).doOnSuccess { success ->
                    if (success) {
                        this.localHistoryDataStore.setHistorySynced(it).subscribe()
                    }
                }
            } else {
                // With nothing pending, this returns true without contacting the cloud.
                Single.just(true)
            }
        }
    }

    override fun deleteAll(): Single<Boolean> {
        return this.localHistoryDataStore.deleteAll().toSingle()
    }
}
