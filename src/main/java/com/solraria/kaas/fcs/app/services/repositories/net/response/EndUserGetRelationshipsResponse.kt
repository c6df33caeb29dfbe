package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.DriverJson
import com.google.gson.annotations.SerializedName

/**
 * Contains a list of driver objects for the
 * getRelationships Api Call.
 */
data class EndUserGetRelationshipsResponse(
    @SerializedName("userRelationships")
    val drivers: List<DriverJson>?
)
