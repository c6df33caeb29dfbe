/*
 * Body for requesting a session token; pushToken defaults to null and, being var, can be set
 * later.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.request

import com.google.gson.annotations.SerializedName

data class GetSessionTokenRequest(
    @SerializedName(value = "sessionRequestToken") val sessionRequestToken: String,
    @SerializedName(value = "pushToken") var pushToken: String? = null,
)
