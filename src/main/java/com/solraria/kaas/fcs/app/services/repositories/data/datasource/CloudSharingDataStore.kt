/*
 * Serves sharing and driver-relationship calls by forwarding each read or write to the REST API
 * with its arguments unchanged. Drivers are fetched as relationships, and a relationship is added
 * from a single string that holds either an email or a phone number. Bulk replacement and deletion
 * of stored drivers and sharings are not supported here and throw UnsupportedOperationException.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Provides access to [Sharing] related data.
 * Handles [Driver] related data as well.
 *
 * @see SharingDataStore
 */
class CloudSharingDataStore(private val restApi: RestApi) : SharingDataStore {

    override fun endUserGetRelationships(): Single<List<Driver>> = restApi.endUserGetRelationships()

    override fun endUserAddRelationship(emailOrPhoneNumber: String): Single<Boolean> = restApi.endUserAddRelationship(emailOrPhoneNumber)

    override fun endUserGetSharingsForVehicle(vin: String): Single<List<Sharing>> = restApi.endUserGetSharingsForVehicle(vin)

    /**
     * Filters by both vehicle and user, whereas endUserGetSharingsForVehicle takes only the vin
     * and endUserGetAllSharings takes only the uuid.
     */
    override fun endUserGetSharings(vin: String, uuid: String): Single<List<Sharing>> = restApi.endUserGetSharings(vin, uuid)

    override fun endUserGetAllSharings(uuid: String): Single<List<Sharing>> = restApi.endUserGetAllSharings(uuid)

    override fun endUserShareVehicle(sharing: Sharing): Single<Sharing> = restApi.endUserShareVehicle(sharing)

    override fun endUserRevokeSharing(vin: String, uuid: String): Single<Boolean> = restApi.endUserRevokeSharing(vin, uuid)

    /**
     * Throws directly when called instead of returning a failed Completable, so the exception does
     * not pass through Rx error handling.
     */
    override fun replaceAllDrivers(drivers: List<Driver>): Completable {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun replaceAllSharingsForVehicle(vin: String, sharings: List<Sharing>): Completable {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun replaceAllSharingsForUser(uuid: String, sharings: List<Sharing>): Completable {
        throw UnsupportedOperationException("Operation is not available!!!")
    }

    override fun deleteAll(): Completable {
        throw UnsupportedOperationException("Operation is not available!!!")
    }
}
