/*
 * Maps one vehicle's JSON reply onto typed fields through Gson annotations. Make, model, year and
 * vin are declared non-null, while ownership, keycoreId, the picture and metadata URLs and
 * settings are nullable, so callers must check them before use.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.VehicleSettingsJson
import com.google.gson.annotations.SerializedName

data class SalesGetVehicleJsonResponse(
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

    @SerializedName("pictureUrl")
    val pictureUrl: String?,

    @SerializedName("settings")
    val settings: VehicleSettingsJson?,

    @SerializedName("modelMetadataUrl")
    val modelMetadataUrl: String?
)
