/*
 * Gson shape of a history entry: the same fields as a command record plus a uuid.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

data class HistoryJson(
    @SerializedName("commandType") val commandType: Int,
    @SerializedName("date") val date: String,
    @SerializedName("vin") val vin: String,
    @SerializedName("uuid") val uuid: String
)
