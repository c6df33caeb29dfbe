package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.VehicleJson
import com.google.gson.annotations.SerializedName

/**
 * Object that contains a list of vehicles
 * returned in the getVehicles Api Call.
 */
data class EndUserGetVehiclesJsonResponse(
    @SerializedName("vehicles")
    val vehicles: List<VehicleJson>?
)
