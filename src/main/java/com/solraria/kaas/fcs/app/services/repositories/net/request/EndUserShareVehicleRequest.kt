/*
 * Holds the body for sharing a vehicle: Gson writes the VIN, the user UUID and a nested
 * SharingDetailJson under "sharing".
 */
package com.solraria.kaas.fcs.app.services.repositories.net.request

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.SharingDetailJson
import com.google.gson.annotations.SerializedName

data class EndUserShareVehicleRequest(
    @SerializedName("vin") val vin: String,
    @SerializedName("userUuid") val userUuid: String,
    @SerializedName("sharing") val sharingDetail: SharingDetailJson,
)
