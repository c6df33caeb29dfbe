/*
 * Holds new vehicle settings: name is fixed, while licensePlate and color are var and can change
 * after construction.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.request

import com.google.gson.annotations.SerializedName

data class EndUserUpdateVehicleSettingsRequest(
    @SerializedName(value = "name") val name: String,
    @SerializedName(value = "licensePlate") var licensePlate: String,
    @SerializedName(value = "color") var color: String,
)
