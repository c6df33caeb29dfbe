/*
 * Carries seven boolean keyfob action flags (lock, unlock, start, trunk, hatch, panic) that Gson
 * reads from or writes to JSON under the given keys.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

data class KeyfobJson(
        @field:SerializedName("lock")
        val lock: Boolean,
        @field:SerializedName("unlock")
        val unlock: Boolean,
        @field:SerializedName("enableStart")
        val enableStart: Boolean,
        @field:SerializedName("remoteStart")
        val remoteStart: Boolean,
        @field:SerializedName("trunkRelease")
        val trunkRelease: Boolean,
        @field:SerializedName("hatchRelease")
        val hatchRelease: Boolean,
        @field:SerializedName("panic")
        val panic: Boolean
)
