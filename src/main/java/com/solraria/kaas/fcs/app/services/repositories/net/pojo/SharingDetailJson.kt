/*
 * Describes one sharing arrangement: its type, a location flag, nested PermissionsJson, and
 * optional notify, active and date fields, all mapped by Gson.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

/**
 * Only active, startDate and endDate are var, so those alone can be changed after construction;
 * the dates stay raw strings.
 */
data class SharingDetailJson(
    @field:SerializedName("type")
    val type: String,
    @field:SerializedName("locationEnabled")
    val locationEnabled: Boolean,
    @field:SerializedName("permissions")
    val permissions: PermissionsJson,
    @field:SerializedName("notify")
    val notify: Boolean = false,
    @field:SerializedName("active")
    var active: Boolean = false,
    @field:SerializedName("startDate")
    var startDate: String? = null,
    @field:SerializedName("endDate")
    var endDate: String? = null
)
