/*
 * Holds a parsed transfer token, declared non-null, and a signature that may be null.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.google.gson.annotations.SerializedName

data class TransferOwnershipResponse(

    @SerializedName("transferToken")
    val transferToken: String,

    @SerializedName("signature")
    val signature: String?
)
