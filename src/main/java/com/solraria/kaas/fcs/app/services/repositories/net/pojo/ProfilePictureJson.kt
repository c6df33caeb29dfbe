/*
 * Holds a presigned URL and its expiration, both kept as plain strings with no parsing into time
 * types.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

data class ProfilePictureJson(
    @field:SerializedName("presignedUrl")
    val presignedUrl: String,
    @field:SerializedName("expiration")
    val expiration: String
)
