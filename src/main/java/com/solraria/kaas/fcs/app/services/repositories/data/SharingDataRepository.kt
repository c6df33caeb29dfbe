/*
 * Fetches drivers and sharings from the cloud and copies each successful result into the local
 * store. If the cloud call fails with NetworkConnectionException, it falls back to that local
 * copy, and any other error still reaches the caller. Local writes are started with subscribe
 * inside doOnSuccess, so callers get the cloud data without waiting for the cache update.
 * downloadUserSharings also rebuilds the scheduled vehicle notifications from the new list.
 * Adding, sharing and revoking go only to the cloud.
 */
package com.solraria.kaas.fcs.app.services.repositories.data

import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.FCSApplication
import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.SharingDetail
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudSharingDataStore
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalSharingDataStore
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.fcs.app.utils.extensions.toSingle

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharingDataRepository @Inject constructor(private val cloudSharingDataStore: CloudSharingDataStore, private val localSharingDataStore: LocalSharingDataStore, private val vehicleManager: VehicleManager) : SharingRepository {

    override fun endUserGetRelationships(): Single<List<Driver>> {
        return cloudSharingDataStore.endUserGetRelationships()
                .doOnSuccess {
                    // The replace runs on its own, and whether it succeeds or fails is not part of
                    // the returned Single.
                    this.localSharingDataStore.replaceAllDrivers(it).subscribe()
                }
                .onErrorResumeNext(handleEndUserGetDriversError())
    }

    /**
     * The two handlers below follow the same pattern. Only a NetworkConnectionException turns into
     * a local read, so an offline device gets the last stored drivers, while other errors reach
     * the caller unchanged.
     */
    private fun handleEndUserGetDriversError(): Function<Throwable, Single<out List<Driver>>> {
        return Function {
            if (it is NetworkConnectionException) {
                this.localSharingDataStore.endUserGetRelationships()
            } else {
                Single.error(it)
            }
        }
    }

    override fun endUserAddRelationship(emailOrPhoneNumber: String): Single<Boolean> {
        return this.cloudSharingDataStore.endUserAddRelationship(emailOrPhoneNumber)
    }

    override fun endUserGetSharingsForVehicle(vin: String): Single<List<Sharing>> {
        return cloudSharingDataStore.endUserGetSharingsForVehicle(vin)
            .doOnSuccess {
                this.localSharingDataStore.replaceAllSharingsForVehicle(vin, it).subscribe()
            }
            .onErrorResumeNext(handleEndUserGetSharingsForVehicleError(vin))
    }

    private fun handleEndUserGetSharingsForVehicleError(vin: String): Function<Throwable, Single<out List<Sharing>>> {
        return Function {
            if (it is NetworkConnectionException) {
                this.localSharingDataStore.endUserGetSharingsForVehicle(vin)
            } else {
                Single.error(it)
            }
        }
    }

    /**
     * This reads only the local store, and no cloud call is made.
     */
    override fun endUserGetSharings(vin: String, uuid: String): Single<List<Sharing>> {
        return this.localSharingDataStore.endUserGetSharings(vin, uuid)
    }

    override fun endUserGetAllSharings(uuid: String): Single<List<Sharing>> {
        return cloudSharingDataStore.endUserGetAllSharings(uuid)
            .doOnSuccess {
                this.localSharingDataStore.replaceAllSharingsForUser(uuid, it).subscribe()
            }
            .onErrorResumeNext(handleEndUserGetAllSharingsError(uuid))
    }

    private fun handleEndUserGetAllSharingsError(uuid: String): Function<Throwable, Single<out List<Sharing>>> {
        return Function {
            if (it is NetworkConnectionException) {
                this.localSharingDataStore.endUserGetAllSharings(uuid)
            } else {
                Single.error(it)
            }
        }
    }

    /**
     * Unlike endUserGetAllSharings, a cloud error here is not replaced by local data. On success
     * the Single emits true at once, while the cache replace and the notification reset run
     * separately.
     */
    override fun downloadUserSharings(uuid: String): Single<Boolean> {
        return this.cloudSharingDataStore.endUserGetAllSharings(uuid).doOnSuccess {
            // Notifications are reset only after the local replace completes. If the replace
            // fails, the existing notifications are left untouched.
            this.localSharingDataStore.replaceAllSharingsForUser(uuid, it).andThen(
                Completable.create { completable ->
                    vehicleManager.cancelAllNotifications(FCSApplication.instance)
                    // `it` is the cloud list from doOnSuccess; the inner lambda's parameter is
                    // named completable.
                    // Only timed sharings have an end date to remind of (as in AppSettingsActivity).
                    it.filter { sharing -> sharing.sharingDetail.type == SharingDetail.SharingType.TEMPORARY }.forEach { sharing ->
                        vehicleManager.scheduleNotifications(FCSApplication.instance, sharing)
                    }
                    completable.onComplete()
                }
            ).subscribe()
        }.map { return@map true }
    }

    /**
     * Returns the Sharing that the cloud store emits, not the argument passed in.
     */
    override fun endUserShareVehicle(sharing: Sharing): Single<Sharing> {
        return this.cloudSharingDataStore.endUserShareVehicle(sharing)
    }

    override fun endUserRevokeSharing(vin: String, uuid: String): Single<Boolean> {
        return this.cloudSharingDataStore.endUserRevokeSharing(vin, uuid)
    }

    /**
     * Clears only the local sharing data, and nothing is removed in the cloud.
     */
    override fun deleteAll(): Single<Boolean> {
        return this.localSharingDataStore.deleteAll().toSingle()
    }

    /**
     * This is the same local query used as the offline fallback of endUserGetAllSharings, but it
     * never tries the cloud first.
     */
    override fun endUserGetAllLocalSharings(uuid: String): Single<List<Sharing>> {
        return this.localSharingDataStore.endUserGetAllSharings(uuid)
    }
}
