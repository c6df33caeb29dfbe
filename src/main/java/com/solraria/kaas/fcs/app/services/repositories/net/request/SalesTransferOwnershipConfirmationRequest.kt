/*
 * Sales-side body that confirms an ownership transfer and carries only the transfer token.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.request

import com.google.gson.annotations.SerializedName

data class SalesTransferOwnershipConfirmationRequest(
    @SerializedName(value = "transferToken") val transferToken: String,
)
