package com.solraria.kaas.fcs.app.models

import java.io.Serializable

data class Vehicle(
    val make: String,
    val model: String,
    val year: Int,
    val vin: String,
    val owned: Boolean?,
    val keycoreId: String?,
    val pictureUrl: String?,
    val name: String?,
    val licensePlate: String?,
    val color: String?,
    val modelMetadataUrl: String?,
    var keyfob: Keyfob? = null,
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and toString ignore it, and copy()
     * resets it to null.
     */
    var id: Long? = null

    // Falls back to "year make model" when no custom name is set
    val carInfoLabel: String?
        get() = if (name.isNullOrEmpty()) "$year $make $model" else name

}
