/*
 * Carries the single token that starts an end-user ownership transfer, sent as JSON key
 * "initTransferToken".
 */
package com.solraria.kaas.fcs.app.services.repositories.net.request

import com.google.gson.annotations.SerializedName

data class EndUserTransferOwnershipInitializationRequest(
    @SerializedName(value = "initTransferToken") val initTransferToken: String,
)
