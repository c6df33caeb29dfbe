/*
 * Declares sharing operations for vehicles and driver relationships. The end-user reads and
 * changes return Singles. deleteAll and the bulk replace methods return Completables, so they
 * signal only success or failure.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.Sharing
import io.reactivex.Completable
import io.reactivex.Single

interface SharingDataStore {

    /**
     * Filters by both the vehicle VIN and the user uuid, whereas the next two methods each filter
     * by only one of them.
     */
    fun endUserGetSharings(vin: String, uuid: String): Single<List<Sharing>>

    fun endUserGetSharingsForVehicle(vin: String): Single<List<Sharing>>

    fun endUserGetAllSharings(uuid: String): Single<List<Sharing>>

    fun endUserShareVehicle(sharing: Sharing): Single<Sharing>

    fun endUserAddRelationship(emailOrPhoneNumber: String): Single<Boolean>

    fun endUserRevokeSharing(vin: String, uuid: String): Single<Boolean>

    fun endUserGetRelationships(): Single<List<Driver>>

    fun deleteAll(): Completable

    fun replaceAllDrivers(drivers: List<Driver>): Completable

    /**
     * The replacement covers only the sharings of the given uuid, and replaceAllSharingsForVehicle
     * below does the same for one VIN.
     */
    fun replaceAllSharingsForUser(uuid: String, sharings: List<Sharing>): Completable

    fun replaceAllSharingsForVehicle(vin: String, sharings: List<Sharing>): Completable
}
