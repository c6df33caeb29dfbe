/*
 * Holds the body that confirms an end-user ownership transfer, with a transfer token and optional
 * vehicle settings; Gson leaves out a null vehicleSettings unless set to serialize nulls.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.request

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.VehicleSettingsJson
import com.google.gson.annotations.SerializedName

data class EndUserTransferOwnershipConfirmationRequest(
    @SerializedName(value = "transferToken") val transferToken: String,
    @SerializedName(value = "vehicleSettings") val vehicleSettings: VehicleSettingsJson?,
)
