/*
 * Sales-side body that starts an ownership transfer, sent as a single "initTransferToken" field.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.request

import com.google.gson.annotations.SerializedName

data class SalesTransferOwnershipInitializationRequest(
    @SerializedName(value = "initTransferToken") val initTransferToken: String,
)
