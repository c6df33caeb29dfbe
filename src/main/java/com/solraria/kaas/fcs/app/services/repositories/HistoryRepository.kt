/*
 * Declares history operations for saving, syncing, downloading and deleting, each giving a Single
 * of Boolean. Reads by driver uuid or by vin return a Flowable, which can emit more than one list
 * over time.
 */
package com.solraria.kaas.fcs.app.services.repositories

import com.solraria.kaas.fcs.app.models.History

import io.reactivex.Flowable
import io.reactivex.Single

interface HistoryRepository {

    fun saveHistory(history: History): Single<Boolean>

    fun syncHistory(): Single<Boolean>

    fun downloadHistoryForDriver(uuid: String): Single<Boolean>

    fun downloadHistory(vin: String): Single<Boolean>

    fun getHistoryForDriver(uuid: String): Flowable<List<History>>

    fun getHistory(vin: String): Flowable<List<History>>

    fun deleteAll(): Single<Boolean>

}
