/*
 * Pairs a color string with an image URL string under the JSON keys color and url.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

data class PictureUrlJson(
    @field:SerializedName("color")
    val color: String,
    @field:SerializedName("url")
    val url: String
)
