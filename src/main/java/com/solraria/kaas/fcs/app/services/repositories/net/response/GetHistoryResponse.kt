/*
 * Carries a history reply parsed by Gson: drivers from "users" and entries from "commands"; either
 * list may be null.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.DriverJson
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.HistoryJson
import com.google.gson.annotations.SerializedName

data class GetHistoryResponse(

    @SerializedName("users")
    val users: List<DriverJson>?,

    @SerializedName("commands")
    val commands: List<HistoryJson>?

)
