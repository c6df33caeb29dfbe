/*
 * Gson reads a dealership's id and name from JSON keys of the same names.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

data class DealershipJson(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
)
