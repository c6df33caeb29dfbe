package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.google.gson.annotations.SerializedName

/**
 * Contains settings information for the vehicle.
 */
data class EndUserUpdateVehicleSettingsResponse (
    @SerializedName("name")
    val name: String,
    @SerializedName("licensePlate")
    val licensePlate: String,
    @SerializedName("color")
    val color: String,
)
