/*
 * Declares how dealerships are listed and how one is selected by id, each as a single asynchronous
 * result.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.models.Dealership
import io.reactivex.Single

interface DealershipDataStore {

    fun getDealerships(): Single<List<Dealership>>

    fun selectDealership(id: String): Single<Boolean>
}
