package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.KeyfobJson
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.VehicleSettingsJson
import com.google.gson.annotations.SerializedName

/**
 * Response object retrieved from the server in
 * getVehicle Api Call.
 */
data class EndUserGetVehicleJsonResponse(
    @SerializedName("make")
    val make: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("year")
    val year: Int,
    @SerializedName("vin")
    val vin: String,
    @SerializedName("owned")
    val owned: Boolean,
    @SerializedName("keycoreId")
    val keycoreId: String,
    @SerializedName("pictureUrl")
    val pictureUrl: String?,
    @SerializedName("settings")
    val settings: VehicleSettingsJson?,
    @SerializedName("modelMetadataUrl")
    val modelMetadataUrl: String?,
    @SerializedName("keyfob")
    val keyfob: KeyfobJson?
)
