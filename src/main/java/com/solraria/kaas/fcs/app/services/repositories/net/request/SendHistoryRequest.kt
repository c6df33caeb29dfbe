package com.solraria.kaas.fcs.app.services.repositories.net.request

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.CommandJson
import com.google.gson.annotations.SerializedName

/**
 * Request object sent to the server in sendHistory Api Call.
 */
data class SendHistoryRequest(
    @SerializedName("commands")
    val commands: List<CommandJson>
)
