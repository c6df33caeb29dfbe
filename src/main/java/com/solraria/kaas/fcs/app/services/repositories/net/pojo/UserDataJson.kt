/*
 * Gson reads a user's first and last name from the firstName and lastName keys.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.pojo

import com.google.gson.annotations.SerializedName

data class UserDataJson(
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String
)
