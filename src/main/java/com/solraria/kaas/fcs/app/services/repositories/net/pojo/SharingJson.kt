/*
 * Bundles a vin, a user uuid and one SharingDetailJson into a single sharing record.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys userUuid and sharing differ from the property names.
 */
data class SharingJson(
        @field:SerializedName("vin")
        val vin: String,
        @field:SerializedName("userUuid")
        val uuid: String,
        @field:SerializedName("sharing")
        val sharingDetail: SharingDetailJson
)
