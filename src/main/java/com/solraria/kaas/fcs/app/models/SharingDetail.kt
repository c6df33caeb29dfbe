/*
 * Describes the terms of a share: a SharingType, Permissions, flags, and optional start and end
 * timestamps that default to null. SharingType turns into its uppercase name and back through
 * fromString, so a stored string round-trips to the same constant.
 */
package com.solraria.kaas.fcs.app.models

import java.io.Serializable
import java.security.InvalidParameterException

data class SharingDetail(
    var type: SharingType,
    var locationEnabled: Boolean,
    var permissions: Permissions,
    var notify: Boolean = false,
    var startDate: Long? = null,
    var endDate: Long? = null
) : Serializable {

    enum class SharingType {
        PERMANENT,
        RECURRING,
        TEMPORARY;

        /**
         * Each constant yields exactly the text that fromString accepts.
         */
        override fun toString(): String {
            return when (this) {
                PERMANENT -> "PERMANENT"
                RECURRING -> "RECURRING"
                TEMPORARY -> "TEMPORARY"
            }
        }

        companion object {
            /**
             * Matching is exact and case-sensitive, so "temporary" or an empty string throws
             * instead of returning a value.
             */
            @Throws(InvalidParameterException::class)
            fun fromString(type: String): SharingType =
                when (type) {
                    "PERMANENT" -> PERMANENT
                    "RECURRING" -> RECURRING
                    "TEMPORARY" -> TEMPORARY
                    else -> throw InvalidParameterException("Invalid type for Sharing type")
                }
        }
    }
}
