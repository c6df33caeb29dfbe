/*
 * Holds a buyer transfer code, a seller ID token and a VIN together.
 */
package com.solraria.kaas.fcs.app.models

data class InitTransferToken(
    val buyerTransferCode: String,
    val sellerIdToken: String,
    val vin: String
)
