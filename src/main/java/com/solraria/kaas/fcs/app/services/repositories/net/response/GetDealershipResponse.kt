/*
 * Holds dealerships parsed from the JSON "dealerships" key; the list is nullable, so callers must
 * check it.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.DealershipJson
import com.google.gson.annotations.SerializedName

data class GetDealershipResponse(
    @SerializedName("dealerships")
    val dealerships: List<DealershipJson>?
)
