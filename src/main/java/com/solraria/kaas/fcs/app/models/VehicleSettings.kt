/*
 * Holds three nullable vehicle fields: name, license plate and color.
 */
package com.solraria.kaas.fcs.app.models

data class VehicleSettings(
    val name: String?,
    val licensePlate: String?,
    val color: String?)
