/*
 * Holds a presigned URL with an optional HTTP verb and expiration as serializable data, and
 * defines an enum of picture operations.
 */
package com.solraria.kaas.fcs.app.models

import java.io.Serializable

data class UserPictureUrl(
    val presignedUrl: String,
    val httpVerb: String? = null,
    val expiration: String? = null
) : Serializable {

    enum class UserPictureOperation {
        READ, WRITE, DELETE;

        override fun toString(): String {
            // Maps each constant to its lowercase name, e.g. WRITE gives "write".
            return when (this) {
                READ -> "read"
                WRITE -> "write"
                DELETE -> "delete"
            }
        }
    }
}
