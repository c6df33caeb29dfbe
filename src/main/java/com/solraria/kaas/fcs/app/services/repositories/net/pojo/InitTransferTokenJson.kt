/*
 * Payload that TransferTokenJsonDataMapper serializes and Base64-encodes to start a transfer: VIN,
 * buyer transfer code and seller ID token.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

class InitTransferTokenJson(
    @SerializedName("vin") val vin: String,
    @SerializedName("buyerTransferCode") val buyerTransferCode: String,
    @SerializedName("sellerIdToken") val sellerIdToken: String
)
