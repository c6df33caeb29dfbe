/*
 * Gson shape of one gRPC error detail, read from "@type", with a custom code and the current and
 * minimum required app versions.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

data class GRPCErrorDetailJson(
    @SerializedName("@type")
    val type: String,
    @SerializedName("customCode")
    val customCode: Int,
    @SerializedName("appVersion")
    val appVersion: Int,
    @SerializedName("minimumRequiredVersion")
    val minimumRequiredVersion: Int
)
