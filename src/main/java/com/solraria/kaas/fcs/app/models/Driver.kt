/*
 * Holds a driver's identity and contact fields as a serializable value and builds full and short
 * display names whose form depends on the app flavor.
 */
package com.solraria.kaas.fcs.app.models

import com.solraria.kaas.fcs.app.utils.AppFlavorHelper
import com.solraria.kaas.fcs.app.utils.InitialsUtils
import java.io.Serializable

data class Driver(
    val uuid: String,
    val email: String?,
    val firstName: String,
    val lastName: String,
    val phoneNumber: String?,
    var pictureUrl: String? = null
) : Serializable {
    var id: Long? = null

    /**
     * The Chinese flavor puts the surname first with no space, so firstName Wei and lastName Li
     * give LiWei there and Wei Li otherwise.
     */
    val displayName get() = if (AppFlavorHelper.isChineseFlavor()) {
        lastName + firstName
    } else {
        firstName + " " + lastName
    }

    val shortDisplayName get() = if (AppFlavorHelper.isChineseFlavor()) {
        lastName
    } else {
        InitialsUtils.getInitials(firstName, lastName)
    }
}
