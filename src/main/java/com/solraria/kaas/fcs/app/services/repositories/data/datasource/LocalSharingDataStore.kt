/*
 * Keeps sharings and drivers in the local database through SharingDao. Reads return the DAO's
 * Single directly. Bulk replacements wrap blocking DAO calls in Completable.fromAction on the
 * database scheduler so they run lazily when subscribed. Sharing, adding relationships and
 * revoking are not handled locally, and those methods throw as soon as they are called.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.services.repositories.cache.dao.SharingDao
import com.solraria.kaas.fcs.app.services.repositories.cache.database.RepositoryDatabase
import io.reactivex.Completable
import io.reactivex.Single

class LocalSharingDataStore(database: RepositoryDatabase) : SharingDataStore {

    /**
     * The DAO is obtained once at construction and shared by all methods.
     */
    private val sharingDao: SharingDao = database.sharingDao()

    /**
     * Clears only sharings through deleteAllSharings; the call does not touch drivers.
     */
    override fun deleteAll(): Completable =
        sharingDao.deleteAllSharings().subscribeOn(FcsSchedulers.databaseScheduler)

    /**
     * The exception is raised at call time, before any Single is returned, so callers cannot catch
     * it through onError.
     */
    override fun endUserShareVehicle(sharing: Sharing): Single<Sharing> =
        throw UnsupportedOperationException("Operation is not available!!!")

    override fun endUserGetAllSharings(uuid: String): Single<List<Sharing>> =
        sharingDao.selectAllSharings(uuid)

    /**
     * Reads drivers stored by replaceAllDrivers.
     */
    override fun endUserGetRelationships(): Single<List<Driver>> =
        sharingDao.getDrivers()

    override fun endUserAddRelationship(emailOrPhoneNumber: String): Single<Boolean> =
        throw UnsupportedOperationException("Operation is not available!!!")

    override fun endUserGetSharingsForVehicle(vin: String): Single<List<Sharing>> =
        sharingDao.selectSharingsForVehicle(vin)

    /**
     * Nothing is written until the Completable is subscribed, and the work then runs on the
     * database scheduler.
     */
    override fun replaceAllDrivers(drivers: List<Driver>): Completable =
        Completable.fromAction { sharingDao.replaceAllDrivers(drivers) }
            .subscribeOn(FcsSchedulers.databaseScheduler)

    /**
     * Filters by both vin and uuid, unlike the vehicle-only and user-only reads above.
     */
    override fun endUserGetSharings(vin: String, uuid: String): Single<List<Sharing>> =
        sharingDao.selectSharings(vin, uuid)

    override fun endUserRevokeSharing(vin: String, uuid: String): Single<Boolean> =
        throw UnsupportedOperationException("Operation is not available!!!")

    /**
     * Replaces the stored sharings for one vin with the given list. The blocking DAO call runs
     * lazily on the database scheduler.
     */
    override fun replaceAllSharingsForVehicle(
        vin: String,
        sharings: List<Sharing>
    ): Completable =
        Completable.fromAction { sharingDao.replaceSharingsByVin(vin, sharings) }
            .subscribeOn(FcsSchedulers.databaseScheduler)

    /**
     * Same deferred pattern as the vin variant, but keyed by user uuid through
     * replaceSharingsByUser.
     */
    override fun replaceAllSharingsForUser(
        uuid: String,
        sharings: List<Sharing>
    ): Completable =
        Completable.fromAction { sharingDao.replaceSharingsByUser(uuid, sharings) }
            .subscribeOn(FcsSchedulers.databaseScheduler)
}
