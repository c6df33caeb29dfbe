/*
 * Serves history from the local database through HistoryDao. Write operations are moved onto the
 * shared database scheduler with subscribeOn, while reads are returned as the DAO provides them.
 * Replacements wrap blocking DAO calls so they run only when subscribed. Sending history to a
 * server is not handled here.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.History
import com.solraria.kaas.fcs.app.services.repositories.cache.dao.HistoryDao
import com.solraria.kaas.fcs.app.services.repositories.cache.database.RepositoryDatabase
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class LocalHistoryDataStore(database: RepositoryDatabase) :
    HistoryDataStore {

    /**
     * The DAO is fetched once when the store is built, and every method reuses it.
     */
    private val historyDao: HistoryDao = database.historyDao()

    /**
     * No scheduler is applied here, so the threading of this stream depends on the DAO.
     */
    override fun getHistory(vin: String): Flowable<List<History>> =
        historyDao.get(vin)

    override fun getHistoryForDriver(uuid: String): Flowable<List<History>> =
        historyDao.getForDriver(uuid)

    override fun saveHistory(history: History): Completable =
        historyDao.insert(history).subscribeOn(FcsSchedulers.databaseScheduler)

    override fun getHistoryToSync(): Single<List<History>> = historyDao.getHistoryToSync()

    /**
     * Only ids are passed to the DAO, and entries without an id are dropped. For example, entries
     * with ids 4, null and 7 mark only 4 and 7 as synced.
     */
    override fun setHistorySynced(historyList: List<History>): Completable =
        historyDao.setHistorySynced(historyList.mapNotNull { it.id }).subscribeOn(
            FcsSchedulers.databaseScheduler
        )

    /**
     * fromAction defers the blocking replaceByVin call until subscription and runs it on the
     * database scheduler. If nobody subscribes, nothing is replaced.
     */
    override fun replaceAllHistory(vin: String, historyList: List<History>): Completable =
        Completable.fromAction { historyDao.replaceByVin(vin, historyList) }
            .subscribeOn(FcsSchedulers.databaseScheduler)

    override fun replaceAllHistoryForDriver(uuid: String, historyList: List<History>): Completable =
        Completable.fromAction { historyDao.replaceByUuid(uuid, historyList) }
            .subscribeOn(FcsSchedulers.databaseScheduler)

    override fun deleteAll(): Completable =
        historyDao.deleteAll().subscribeOn(FcsSchedulers.databaseScheduler)

    /**
     * Throws immediately when called, not when subscribed.
     */
    override fun sendHistory(historyList: List<History>): Single<Boolean> =
        throw UnsupportedOperationException("Operation is not available!!!")
}
