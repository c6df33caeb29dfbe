/*
 * Defines history storage: streams of entries per vehicle or per driver, saving, wholesale
 * replacement, deletion, and a sync pair where getHistoryToSync supplies pending entries and
 * setHistorySynced marks them. An implementation may support only part of this; the local store
 * throws from sendHistory.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.models.History
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface HistoryDataStore {

    /**
     * Returns a Flowable rather than a Single, so implementations can keep emitting updated lists
     * for the vin.
     */
    fun getHistory(vin: String): Flowable<List<History>>

    fun getHistoryForDriver(uuid: String): Flowable<List<History>>

    fun saveHistory(history: History): Completable

    fun getHistoryToSync(): Single<List<History>>

    fun setHistorySynced(historyList: List<History>): Completable

    fun replaceAllHistory(vin: String, historyList: List<History>): Completable

    fun replaceAllHistoryForDriver(uuid: String, historyList: List<History>): Completable

    fun deleteAll(): Completable

    fun sendHistory(historyList: List<History>): Single<Boolean>
}
