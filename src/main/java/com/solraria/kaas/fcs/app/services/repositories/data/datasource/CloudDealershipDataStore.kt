/*
 * Serves dealership listing and selection by forwarding each call unchanged to the REST API, with
 * no caching or local state kept here.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.models.Dealership
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi

import io.reactivex.Single

/**
 * Provides access to [Dealership] related data.
 *
 * @see DealershipDataStore
 */
class CloudDealershipDataStore(private val restApi: RestApi) : DealershipDataStore {

    override fun getDealerships(): Single<List<Dealership>> = restApi.getDealerships()
    override fun selectDealership(id: String): Single<Boolean> = restApi.selectDealership(id)
}
