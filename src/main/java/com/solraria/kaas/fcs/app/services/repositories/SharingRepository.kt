/*
 * Declares operations on vehicle sharings and driver relationships, each returning an RxJava
 * Single. Downloads, revokes, relationship additions and deletes report a Boolean, sharing a
 * vehicle yields a Sharing, and the endUserGet methods return lists selected by vin, by user uuid
 * or by both.
 */
package com.solraria.kaas.fcs.app.services.repositories

import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.Sharing

import io.reactivex.Single

interface SharingRepository {

    fun downloadUserSharings(uuid: String): Single<Boolean>
    /**
     * Each lookup is keyed differently: only vin here, vin together with uuid in
     * endUserGetSharings, and only uuid in the two getAll variants.
     */
    fun endUserGetSharingsForVehicle(vin: String): Single<List<Sharing>>
    fun endUserGetSharings(vin: String, uuid: String): Single<List<Sharing>>
    fun endUserGetAllSharings(uuid: String): Single<List<Sharing>>
    fun endUserGetAllLocalSharings(uuid: String): Single<List<Sharing>>

    fun endUserGetRelationships(): Single<List<Driver>>

    fun endUserAddRelationship(emailOrPhoneNumber: String): Single<Boolean>

    fun endUserRevokeSharing(vin: String, uuid: String): Single<Boolean>

    fun endUserShareVehicle(sharing: Sharing): Single<Sharing>

    fun deleteAll(): Single<Boolean>
}
