/*
 * Serves vehicle and driver history from the REST API and sends history lists back to it. Reads
 * are returned as Flowables that emit one list and complete, which matches the HistoryDataStore
 * signatures. Saving, sync tracking, replacing and deleting are not supported here and throw
 * UnsupportedOperationException.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.models.History
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Provides access to [History] related data.
 *
 * @see HistoryDataStore
 */
class CloudHistoryDataStore(
    private val restApi: RestApi
) : HistoryDataStore {

    /**
     * The API returns a Single, and toFlowable turns it into a one-item stream, so subscribers get
     * no later updates.
     */
    override fun getHistory(vin: String): Flowable<List<History>> {
        return restApi.getHistory(vin)
            .toFlowable()
    }

    override fun getHistoryForDriver(uuid: String): Flowable<List<History>> {
        return restApi.getHistoryForDriver(uuid)
            .toFlowable()
    }

    override fun sendHistory(historyList: List<History>): Single<Boolean> = restApi.sendHistory(historyList)

    /**
     * Throws as soon as it is called, before any Completable exists, so callers see a thrown
     * exception rather than an Rx error signal.
     */
    override fun saveHistory(history: History): Completable {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun getHistoryToSync(): Single<List<History>> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun setHistorySynced(historyList: List<History>): Completable {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun replaceAllHistory(vin: String, historyList: List<History>): Completable {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun replaceAllHistoryForDriver(uuid: String, historyList: List<History>): Completable {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun deleteAll(): Completable {
        throw UnsupportedOperationException("Operation is not available!!!")
    }
}
