package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.SharingJson
import com.google.gson.annotations.SerializedName

/**
 * Contains a list of sharing objects for the
 * getSharings Api Call.
 */
data class EndUserGetSharingsResponse(
    @SerializedName("sharings")
    val sharings: List<SharingJson>?
)
