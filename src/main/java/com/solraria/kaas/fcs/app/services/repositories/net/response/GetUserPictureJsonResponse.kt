package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.google.gson.annotations.SerializedName

/**
 * Class is used to deserialize the data returned from service to retrieve user picture
 */
data class GetUserPictureJsonResponse(

    @SerializedName("presignedUrl")
    val presignedUrl: String,

    @SerializedName("httpVerb")
    val httpVerb: String,

    @SerializedName("expiration")
    val expiration: String

)
