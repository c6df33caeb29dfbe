package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.GRPCErrorDetailJson
import com.google.gson.annotations.SerializedName

/**
 * Class is used to deserialize the error format from GRPC errors
 */
data class GRPCErrorResponse(

    @SerializedName("code")
    val code: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("details")
    val details: List<GRPCErrorDetailJson>

)
