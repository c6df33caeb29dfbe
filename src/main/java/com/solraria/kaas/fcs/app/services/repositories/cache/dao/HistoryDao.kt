/*
 * Room DAO for the history table, with reads by vin or driver uuid, inserts, deletes and a sync
 * flag. Each row carries to_sync_h: rows at 1 are read through getHistoryToSync and then flipped
 * to 0 by id through setHistorySynced. The replace methods clear every row for one key and insert
 * a fresh list inside one transaction.
 */
package com.solraria.kaas.fcs.app.services.repositories.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.solraria.kaas.fcs.app.models.History

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface HistoryDao {

    /**
     * A Flowable from Room queries again and emits whenever the history table changes.
     */
    @Query("SELECT * FROM history WHERE vin_h = :vin")
    fun get(vin: String): Flowable<List<History>>

    @Query("SELECT * FROM history WHERE uuid_h = :uuid")
    fun getForDriver(uuid: String): Flowable<List<History>>

    @Query("SELECT * FROM history WHERE to_sync_h = 1")
    fun getHistoryToSync(): Single<List<History>>

    /**
     * A single insert replaces a row with the same key, so resaving a row overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: History): Completable

    /**
     * Conflicting rows are skipped, not replaced, so an existing row keeps its data.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(historyList: List<History>): Completable

    @Query("DELETE FROM history WHERE vin_h = :vin")
    fun deleteByVin(vin: String): Completable

    @Query("DELETE FROM history WHERE uuid_h = :uuid")
    fun deleteByUuid(uuid: String): Completable

    @Query("DELETE FROM history")
    fun deleteAll(): Completable

    /**
     * Takes row ids (id_h), not History objects, and sets only the flag, leaving other columns as
     * they are.
     */
    @Query("UPDATE history SET to_sync_h = 0 WHERE id_h in (:historyList)")
    fun setHistorySynced(historyList: List<Long>): Completable

    /**
     * Runs atomically and blocks the calling thread. It deletes only rows for this vin, so an
     * incoming row whose id already belongs to another vin is ignored by insertAll and that old
     * row stays.
     */
    @Transaction
    fun replaceByVin(vin: String, historyList: List<History>) {
        deleteByVin(vin).blockingAwait()
        insertAll(historyList).blockingAwait()
    }

    /**
     * Same pattern keyed by driver uuid; an empty list simply clears that driver's history.
     */
    @Transaction
    fun replaceByUuid(uuid: String, historyList: List<History>) {
        deleteByUuid(uuid).blockingAwait()
        insertAll(historyList).blockingAwait()
    }

}
