/*
 * Room DAO for the sharing and driver tables. Sharings are selected by vin, by user uuid or by
 * both. The replace methods delete a vin's or a user's sharings, or all drivers, then insert new
 * rows, all inside one transaction. Both inserts use REPLACE, so a row with an existing key
 * overwrites it instead of failing.
 */
package com.solraria.kaas.fcs.app.services.repositories.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.Sharing

import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface SharingDao {

    /**
     * Placing the bound uuid on the left of the equality gives the same filter as uuid_s = :uuid.
     */
    @Query("SELECT * FROM sharing WHERE vin_s = :vin AND :uuid = uuid_s")
    fun selectSharings(vin: String, uuid: String): Single<List<Sharing>>

    @Query("SELECT * FROM sharing WHERE vin_s = :vin")
    fun selectSharingsForVehicle(vin: String): Single<List<Sharing>>

    @Query("SELECT * FROM sharing WHERE :uuid = uuid_s")
    fun selectAllSharings(uuid: String): Single<List<Sharing>>

    /**
     * Drivers are read in full with no filter, unlike sharings.
     */
    @Query("SELECT * FROM driver")
    fun getDrivers(): Single<List<Driver>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllSharings(sharings: List<Sharing>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllDrivers(drivers: List<Driver>): Completable

    /**
     * Blocks until the delete and insert finish; because they run in one transaction, readers
     * never see the vin with no sharings mid-replace.
     */
    @Transaction
    fun replaceSharingsByVin(vin: String, sharings: List<Sharing>) {
        deleteSharingsByVin(vin).blockingAwait()
        insertAllSharings(sharings).blockingAwait()
    }

    /**
     * Keyed by uuid_s instead of vin_s; rows for other users stay.
     */
    @Transaction
    fun replaceSharingsByUser(uuid: String, sharings: List<Sharing>) {
        deleteSharingsByUuid(uuid).blockingAwait()
        insertAllSharings(sharings).blockingAwait()
    }

    /**
     * Clears the whole driver table first, so any driver missing from the list is gone afterward.
     */
    @Transaction
    fun replaceAllDrivers(drivers: List<Driver>) {
        deleteAllDrivers().blockingAwait()
        insertAllDrivers(drivers).blockingAwait()
    }

    @Query("DELETE FROM sharing WHERE vin_s = :vin")
    fun deleteSharingsByVin(vin: String): Completable

    @Query("DELETE FROM sharing WHERE :uuid = uuid_s")
    fun deleteSharingsByUuid(uuid: String): Completable

    /**
     * Clears only sharings; drivers need deleteAllDrivers separately.
     */
    @Query("DELETE FROM sharing")
    fun deleteAllSharings(): Completable

    @Query("DELETE FROM driver")
    fun deleteAllDrivers(): Completable

}
