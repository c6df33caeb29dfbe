/*
 * Holds a vehicle transfer record that Gson maps to and from JSON: buyer and seller UUIDs, each
 * party's user data, the vehicle's vin and a status string.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

/**
 * Only id and createdAt are nullable, so a record can be built before the server assigns them;
 * Gson does not enforce non-null for the other fields.
 */
data class TransferTokenJson(
    @SerializedName("id")
    val id: String?,
    @SerializedName("buyerUUID")
    val buyerUUID: String,
    @SerializedName("sellerUUID")
    val sellerUUID: String,
    @SerializedName("buyerData")
    val buyerData: UserDataJson,
    @SerializedName("sellerData")
    val sellerData: UserDataJson,
    @SerializedName("vin")
    val vin: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("createdAt")
    val createdAt: String?
)
