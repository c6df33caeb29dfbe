/*
 * Keeps only vehicles whose owned flag is true; a null flag counts as not owned.
 */
package com.solraria.kaas.fcs.app.utils.extensions

import com.solraria.kaas.fcs.app.models.Vehicle

fun List<Vehicle>.onlyOwnedVehicles(): List<Vehicle> {
    return this.filter { it.owned ?: false }
}
