/*
 * Records a vehicle transfer between a seller and a buyer, each identified by UUID and UserData;
 * status is the only var property.
 */
package com.solraria.kaas.fcs.app.models

import java.io.Serializable

data class TransferToken(
    val id: String?,
    val buyerUUID: String,
    val sellerUUID: String,
    val buyerData: UserData,
    val sellerData: UserData,
    val vin: String,
    var status: TransferTokenStatus,
    val createdAt: String?
) : Serializable {

    enum class TransferTokenStatus {
        INITIALIZATION,
        IN_PROGRESS,
        COMPLETED;

        /**
         * Labels differ from constant names, for example IN_PROGRESS gives "In-progress"; unlike
         * SharingType, this enum has no fromString.
         */
        override fun toString(): String {
            return when (this) {
                INITIALIZATION -> "Initialization"
                IN_PROGRESS -> "In-progress"
                COMPLETED -> "Completed"
            }
        }
    }
}
