package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.PictureUrlJson
import com.google.gson.annotations.SerializedName

/**
 * Contains a list of picture urls for the
 * getVehiclesImages Api Call
 */
data class EndUserGetVehiclesImagesJsonResponse(
    @SerializedName("pictureUrls")
    val pictureUrls: List<PictureUrlJson>?
)
