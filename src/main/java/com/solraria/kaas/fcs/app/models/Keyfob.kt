/*
 * Describes which key fob commands are enabled; by default lock, unlock and enableStart are on and
 * the rest are off.
 */
package com.solraria.kaas.fcs.app.models

import java.io.Serializable

data class Keyfob(
    val lock: Boolean = true,
    val unlock: Boolean = true,
    val enableStart: Boolean = true,
    val remoteStart: Boolean = false,
    val trunkRelease: Boolean = false,
    val hatchRelease: Boolean = false,
    val panic: Boolean = false
) : Serializable {

    // Trunk and hatch release together count as a single optional command
    fun numberOfOptionalCommands(): Int {
        // With the defaults the count is 0; enabling remoteStart, trunkRelease and hatchRelease
        // gives 2.
        var result = 0
        if (remoteStart) result++
        if (trunkRelease || hatchRelease) result++
        if (panic) result++
        return result
    }
}
