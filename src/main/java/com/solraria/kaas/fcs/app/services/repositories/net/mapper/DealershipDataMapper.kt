/*
 * Converts a dealership list response into Dealership models, copying only the id and name of each
 * entry.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.mapper

import com.solraria.kaas.fcs.app.models.Dealership
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.DealershipJson
import com.solraria.kaas.fcs.app.services.repositories.net.response.GetDealershipResponse

object DealershipDataMapper {
    /**
     * Returns an empty list when the response or its dealerships list is null; otherwise entries
     * keep their order.
     */
    fun transform(json: GetDealershipResponse?): List<Dealership> {
        return mutableListOf<Dealership>().also { result ->
            json?.dealerships?.forEach { dealershipJson ->
                result.add(transform(dealershipJson))
            }
        }
    }

    private fun transform(dealershipJson: DealershipJson): Dealership {
        return Dealership(
                id = dealershipJson.id,
                name = dealershipJson.name,
        )
    }
}
