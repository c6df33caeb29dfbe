/*
 * Immutable record of a dealership's id and name, compared by both fields.
 */
package com.solraria.kaas.fcs.app.models

data class Dealership(
    val id: String,
    val name: String
)
