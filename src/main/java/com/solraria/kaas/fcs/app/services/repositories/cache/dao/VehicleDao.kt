/*
 * Room DAO for the vehicle table, giving a live Flowable of all vehicles, a one-shot Single
 * snapshot, and a Maybe lookup by vin, along with inserts and deletes. replaceAll swaps the whole
 * table inside one transaction.
 */
package com.solraria.kaas.fcs.app.services.repositories.cache.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.solraria.kaas.fcs.app.models.Vehicle

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface VehicleDao {

    /**
     * Emits again each time the vehicle table changes; getAll returns only the current rows once.
     */
    @Query("SELECT * FROM vehicle")
    fun getVehicles(): Flowable<List<Vehicle>>

    @Query("SELECT * FROM vehicle")
    fun getAll(): Single<List<Vehicle>>

    /**
     * Completes with no value when no row has this vin, instead of raising an error.
     */
    @Query("SELECT * FROM vehicle WHERE vin_v=:vin")
    fun get(vin: String): Maybe<Vehicle>

    /**
     * Rows with a conflicting key are skipped, and after deleteAll in replaceAll the only possible
     * conflicts are duplicates within the list, where the first one is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vehicles: List<Vehicle>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vehicle: Vehicle): Completable

    @Delete
    fun delete(vehicle: Vehicle): Completable

    /**
     * Blocks the caller; an empty list leaves the table empty.
     */
    @Transaction
    fun replaceAll(vehicles: List<Vehicle>) {
        deleteAll().blockingAwait()
        insertAll(vehicles).blockingAwait()
    }

    @Query("DELETE FROM vehicle")
    fun deleteAll(): Completable

}
