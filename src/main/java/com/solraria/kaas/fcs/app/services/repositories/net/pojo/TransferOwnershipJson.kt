/*
 * Holds a transfer token, plus an optional signature and VehicleJson, for an ownership transfer.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

/**
 * Only transferToken is non-null; signature and vehicle may be null.
 */
data class TransferOwnershipJson(
    @field:SerializedName("transferToken")
    val transferToken: String,
    @field:SerializedName("signature")
    val signature: String?,
    @field:SerializedName("vehicle")
    val vehicle: VehicleJson?
)
