/*
 * Holds a vehicle's user-set name, license plate and color, carried inside VehicleJson as its
 * nullable settings object.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

data class VehicleSettingsJson(
    @SerializedName("name")
    val name: String,
    @SerializedName("licensePlate")
    val licensePlate: String,
    @SerializedName("color")
    val color: String
)
