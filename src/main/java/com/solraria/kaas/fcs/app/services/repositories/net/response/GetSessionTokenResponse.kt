/*
 * Holds a parsed session token, declared non-null, and a uuid that may be null.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.google.gson.annotations.SerializedName

data class GetSessionTokenResponse(

    @SerializedName("sessionResponseToken")
    val sessionResponseToken: String,

    @SerializedName("uuid")
    val uuid: String?

)
