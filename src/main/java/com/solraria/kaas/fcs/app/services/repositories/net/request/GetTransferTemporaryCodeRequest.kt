/*
 * Wraps one ID token to request a temporary transfer code.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.request

import com.google.gson.annotations.SerializedName

data class GetTransferTemporaryCodeRequest(
    @SerializedName(value = "idToken") val idToken: String,
)
