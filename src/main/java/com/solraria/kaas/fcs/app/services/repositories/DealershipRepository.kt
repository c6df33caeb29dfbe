/*
 * Declares the dealership operations, listing dealerships and selecting one by id, each as an
 * RxJava Single.
 */
package com.solraria.kaas.fcs.app.services.repositories

import com.solraria.kaas.fcs.app.models.Dealership

import io.reactivex.Single

interface DealershipRepository {

    fun getDealerships(): Single<List<Dealership>>

    fun selectDealership(id: String): Single<Boolean>

}
