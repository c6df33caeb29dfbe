/*
 * Describes a vehicle exchanged as JSON through Gson: make, model, year and vin identify it, while
 * ownership, settings, images, metadata and keyfob data are nullable extras.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

/**
 * Because year is a primitive Int, a year missing from the JSON decodes as zero rather than null.
 */
data class VehicleJson(
    @SerializedName("make")
    val make: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("year")
    val year: Int,
    @SerializedName("vin")
    val vin: String,
    @SerializedName("owned")
    val owned: Boolean?,
    @SerializedName("keycoreId")
    val keycoreId: String?,
    @SerializedName("settings")
    val settings: VehicleSettingsJson?,
    @SerializedName("pictureUrl")
    val pictureUrl: String?,
    @SerializedName("modelMetadataUrl")
    val modelMetadataUrl: String?,
    @SerializedName("keyfob")
    val keyfob: KeyfobJson?
)
