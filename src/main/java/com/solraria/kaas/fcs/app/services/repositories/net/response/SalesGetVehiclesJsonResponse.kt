/*
 * Holds vehicles parsed from the JSON "vehicles" key; the list itself is nullable, so check it
 * before iterating.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.VehicleJson
import com.google.gson.annotations.SerializedName

data class SalesGetVehiclesJsonResponse(
    @SerializedName("vehicles")
    val vehicles: List<VehicleJson>?
)
