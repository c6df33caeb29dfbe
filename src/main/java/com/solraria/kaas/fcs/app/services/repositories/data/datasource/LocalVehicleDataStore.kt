/*
 * Keeps vehicles in the local database through the VehicleDao that the RepositoryDatabase
 * supplies. Write operations return Completables that run on FcsSchedulers.databaseScheduler once
 * they are subscribed. The two end-user reads return the DAO's streams unchanged. Every transfer,
 * sales, settings and image operation throws UnsupportedOperationException, so this store acts
 * only as a vehicle cache.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.InitTransferToken
import com.solraria.kaas.fcs.app.models.TransferOwnership
import com.solraria.kaas.fcs.app.models.TransferToken
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.models.VehicleSettings
import com.solraria.kaas.fcs.app.services.repositories.cache.dao.VehicleDao
import com.solraria.kaas.fcs.app.services.repositories.cache.database.RepositoryDatabase
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class LocalVehicleDataStore(database: RepositoryDatabase) : VehicleDataStore {

    /**
     * Fetched once when the store is built and shared by every method, so all calls go through the
     * same DAO instance.
     */
    private val vehicleDao: VehicleDao = database.vehicleDao()

    override fun saveVehicles(vehicles: List<Vehicle>): Completable {
        // Nothing is written until the returned Completable is subscribed; subscribeOn then moves
        // the insert onto the database scheduler.
        return vehicleDao.insertAll(vehicles).subscribeOn(FcsSchedulers.databaseScheduler)
    }

    override fun saveVehicle(vehicle: Vehicle): Completable {
        return vehicleDao.insert(vehicle).subscribeOn(FcsSchedulers.databaseScheduler)
    }

    // Removes the stored vehicle with the same VIN, if any, before inserting the new one.
    override fun saveOrReplaceVehicle(vehicle: Vehicle): Completable {
        // get yields a Maybe. If no row has this VIN it completes empty, flatMapCompletable
        // completes without deleting, and the insert still runs. andThen starts the insert only
        // after the delete finishes, and a failed lookup or delete skips the insert.
        return vehicleDao.get(vehicle.vin)
            .flatMapCompletable { localVehicle -> vehicleDao.delete(localVehicle) }
            .andThen(vehicleDao.insert(vehicle))
            .subscribeOn(FcsSchedulers.databaseScheduler)
    }

    override fun replaceAllVehicles(vehicles: List<Vehicle>): Completable {
        // fromAction defers the replaceAll call until subscription, so the DAO work runs on the
        // database scheduler and any exception it throws reaches the subscriber as onError.
        return Completable.fromAction {
            vehicleDao.replaceAll(vehicles)
        }.subscribeOn(FcsSchedulers.databaseScheduler)
    }

    override fun endUserGetVehicles(density: Float?): Flowable<List<Vehicle>> {
        // There is no subscribeOn here, so threading is whatever the DAO's Flowable uses. density
        // is ignored because stored vehicles are returned as they are.
        return vehicleDao.getVehicles()
    }

    override fun endUserGetVehicle(vin: String, density: Float?): Single<Vehicle> {
        // toSingle turns an empty lookup, meaning no stored vehicle with this VIN, into a
        // NoSuchElementException error. density is ignored.
        return vehicleDao.get(vin).toSingle()
    }

    override fun deleteAll(): Completable {
        return vehicleDao.deleteAll().subscribeOn(FcsSchedulers.databaseScheduler)
    }

    override fun endUserGetTransferTemporaryCode(idToken: String): Single<String> {
        // The exception is thrown when the method is called rather than emitted through the
        // Single, so a caller's onError handler never sees it. The same holds for every method
        // below.
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun endUserInitializeTransferOwnership(initTransferToken: InitTransferToken): Single<TransferOwnership> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun endUserGetTransferOwnershipsTransferToken(density: Float?): Single<List<TransferOwnership>> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun endUserConfirmTransferOwnerships(
        id: String,
        transferToken: TransferToken,
        vehicleSettings: VehicleSettings?
    ): Single<TransferOwnership> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun salesCancelTransferOwnerships(id: String): Single<Boolean> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun endUserCancelTransferOwnerships(id: String): Single<Boolean> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    /**
     * Sales reads have no local counterpart here, so a caller that needs them must use the cloud
     * store.
     */
    override fun salesGetVehicle(vin: String, density: Float?): Single<Vehicle> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun salesGetVehicles(density: Float?): Single<List<Vehicle>> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun salesGetTransferTemporaryCode(idToken: String): Single<String> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun salesInitializeTransferOwnership(initTransferToken: InitTransferToken): Single<TransferOwnership> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun salesGetTransferOwnershipsTransferToken(
        density: Float?
    ): Single<List<TransferOwnership>> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun salesConfirmTransferOwnerships(
        id: String,
        transferToken: TransferToken
    ): Single<TransferOwnership> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun endUserUpdateVehicleSettings(
        vin: String,
        vehicleSettings: VehicleSettings
    ): Single<VehicleSettings> {
        // Settings updates are not stored locally by this class.
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun endUserGetVehicleImages(
        vin: String,
        colors: List<String>,
        density: Float?
    ): Single<Map<String, String>> {
        throw UnsupportedOperationException("Operation is not available!!!")
    }
}
