/*
 * Holds five boolean action permissions that SharingDetailJson nests under its permissions key.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

/**
 * Property lock maps to the JSON key lockUnlock, while the other four properties keep their own
 * names as keys.
 */
data class PermissionsJson(
    @field:SerializedName("lockUnlock")
    val lock: Boolean,
    @field:SerializedName("enableStart")
    val enableStart: Boolean,
    @field:SerializedName("remoteStart")
    val remoteStart: Boolean,
    @field:SerializedName("trunkRelease")
    val trunkRelease: Boolean,
    @field:SerializedName("hatchRelease")
    val hatchRelease: Boolean
)
