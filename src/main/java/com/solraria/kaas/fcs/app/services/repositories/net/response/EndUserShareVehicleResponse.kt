package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.SharingDetailJson
import com.google.gson.annotations.SerializedName

/**
 * Contains sharing information for the shareVehicle
 * Api Call.
 */
data class EndUserShareVehicleResponse (
    @SerializedName("vin")
    val vin: String,
    @SerializedName("userUuid")
    val uuid: String,
    @SerializedName("sharing")
    val sharingDetail: SharingDetailJson
)
