/*
 * Passes dealership listing and selection straight to the cloud data store, with no local caching
 * and no change to the results.
 */
package com.solraria.kaas.fcs.app.services.repositories.data

import com.solraria.kaas.fcs.app.models.Dealership
import com.solraria.kaas.fcs.app.services.repositories.DealershipRepository
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudDealershipDataStore

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DealershipDataRepository @Inject constructor(private val cloudDealershipDataStore: CloudDealershipDataStore) : DealershipRepository {

    override fun getDealerships(): Single<List<Dealership>> {
        return this.cloudDealershipDataStore.getDealerships()
    }

    /**
     * The id goes to the cloud store unchanged, and the Boolean comes back from it as is.
     */
    override fun selectDealership(id: String): Single<Boolean> {
        return this.cloudDealershipDataStore.selectDealership(id)
    }
}
