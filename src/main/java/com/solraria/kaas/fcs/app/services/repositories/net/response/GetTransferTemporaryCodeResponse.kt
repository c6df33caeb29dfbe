package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.google.gson.annotations.SerializedName

/**
 * Represents service response regarding code
 * to transfer dealership right to new owner.
 */
data class GetTransferTemporaryCodeResponse(

    @SerializedName("transferCode")
    val transferCode: String

)
