/*
 * Gson shape of a driver: uuid and names are declared non-null, while email, phone number and
 * profile picture may be absent and arrive as null.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

data class DriverJson (
    @SerializedName("uuid") val uuid: String,
    @SerializedName("email") val email: String?,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("profilePicture") val profilePicture: ProfilePictureJson?
)
