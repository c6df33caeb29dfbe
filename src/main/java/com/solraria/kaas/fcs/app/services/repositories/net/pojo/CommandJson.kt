/*
 * Gson shape of a command record: an integer command type, a date string and the vehicle VIN.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

data class CommandJson(
    @SerializedName("commandType") val commandType: Int,
    @SerializedName("date") val date: String,
    @SerializedName("vin") val vin: String
)
