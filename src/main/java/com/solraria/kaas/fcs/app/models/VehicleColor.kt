/*
 * Colour entry holding a name string and a value string, compared by both fields.
 */
package com.solraria.kaas.fcs.app.models

data class VehicleColor(
    val name: String,
    val value: String
)
